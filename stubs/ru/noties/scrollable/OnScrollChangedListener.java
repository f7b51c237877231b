package ru.noties.scrollable;

/**
 * Stand-in for the Scrollable library's OnScrollChangedListener: told each new scroll position
 * of a ScrollableLayout, the one before it and the layout's largest scroll.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}

package ru.noties.scrollable;

/**
 * Stand-in for the Scrollable library's CanScrollVerticallyDelegate: tells ScrollableLayout
 * whether its scrolling child (the list of the current tab) can still scroll in the given
 * direction (negative: up, towards its top; positive: down).
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}

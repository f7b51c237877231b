package com.desmond.parallaxviewpager;

import android.widget.AbsListView;

/**
 * Stand-in for the parallax view pager's ScrollTabHolder: told how the list of the page at
 * pagePosition scrolled, so the header can follow the list of the current page.
 */
public interface ScrollTabHolder {

    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                          int pagePosition);

    /** scrollY is how far the list has scrolled from its top, in pixels. */
    void onRecyclerViewScroll(int scrollY, int pagePosition);
}

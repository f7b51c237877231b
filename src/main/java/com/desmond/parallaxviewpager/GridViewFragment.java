/*
 * Keeps a grid tab in step with a shared scrolling header. adjustScroll moves the grid to match a
 * given scroll, and the listener set by setListViewOnScrollListener reports every scroll, tagged
 * with mPosition, to mScrollTabHolder. gridView must be assigned before that listener method is
 * called.
 */
package com.desmond.parallaxviewpager;

import android.widget.AbsListView;
import android.widget.GridView;

public class GridViewFragment extends ScrollTabHolderFragment {

    protected GridView gridView;

    protected static final String ARG_POSITION = "position";

    protected int mPosition;

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (gridView == null)
            return;

        // A zero scroll while the grid is already past item 0 leaves the grid where it is, instead
        // of snapping it back.
        if (scrollHeight == 0 && gridView.getFirstVisiblePosition() >= 1) {
            return;
        }

        gridView.setSelectionFromTop(1, scrollHeight);
    }

    protected void setListViewOnScrollListener() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
            }
        });
    }

}

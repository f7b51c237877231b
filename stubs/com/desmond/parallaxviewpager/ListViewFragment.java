package com.desmond.parallaxviewpager;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the parallax view pager's ListViewFragment: a page whose ListView starts with a
 * header placeholder row and reports its scroll to the ScrollTabHolder.
 */
public class ListViewFragment extends ScrollTabHolderFragment {

    protected ListView mListView;

    protected int mPosition;

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (mListView == null) {
            return;
        }
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    protected void setListViewOnScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollTabHolder != null) {
                    mScrollTabHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                            mPosition);
                }
            }
        });
    }
}

package com.desmond.parallaxviewpager;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the parallax view pager's RecyclerViewFragment: a page whose RecyclerView reports
 * its scroll to the ScrollTabHolder; the subclass scrolls its layout manager to line it up.
 */
public abstract class RecyclerViewFragment extends ScrollTabHolderFragment {

    protected RecyclerView mRecyclerView;

    protected int mPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mScrollTabHolder != null) {
                mScrollTabHolder.onRecyclerViewScroll(recyclerView.computeVerticalScrollOffset(), mPosition);
            }
        }
    };

    /** Scrolls the list so that it has moved amount pixels up from its top. */
    protected abstract void setScrollOnLayoutManager(int amount);

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (mRecyclerView == null) {
            return;
        }
        if (scrollHeight == 0 && mRecyclerView.computeVerticalScrollOffset() >= headerHeight) {
            return;
        }
        setScrollOnLayoutManager(headerHeight - scrollHeight);
    }

    /** Listens once, however often it is called. */
    protected void setRecyclerViewOnScrollListener() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        mRecyclerView.addOnScrollListener(scrollListener);
    }
}

package com.desmond.parallaxviewpager;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the parallax view pager's ScrollTabHolderFragment: a page whose list reports its
 * scroll to the hosting activity (when that activity is a ScrollTabHolder) and which can line its
 * list up with the header.
 */
public abstract class ScrollTabHolderFragment extends Fragment {

    protected ScrollTabHolder mScrollTabHolder;

    /**
     * Scrolls the list so that its first row below the header placeholder starts scrollHeight
     * pixels from the top, where the bottom of the header now is (headerHeight when the header
     * is fully shown).
     */
    public abstract void adjustScroll(int scrollHeight, int headerHeight);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScrollTabHolder) {
            mScrollTabHolder = (ScrollTabHolder) context;
        }
    }

    @Override
    public void onDetach() {
        mScrollTabHolder = null;
        super.onDetach();
    }
}

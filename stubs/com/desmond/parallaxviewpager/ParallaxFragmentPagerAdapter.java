package com.desmond.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Stand-in for the parallax view pager's ParallaxFragmentPagerAdapter: numFragments pages from
 * the subclass's getItem, remembering the pages it has in place so that the activity can line a
 * page's list up with the header when that page is selected.
 */
public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int mNumFragments;
    private final SparseArray<ScrollTabHolderFragment> mPages = new SparseArray<>();

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        mNumFragments = numFragments;
    }

    @Override
    public int getCount() {
        return mNumFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (page instanceof ScrollTabHolderFragment) {
            mPages.put(position, (ScrollTabHolderFragment) page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPages.remove(position);
        super.destroyItem(container, position, object);
    }

    ScrollTabHolderFragment getPage(int position) {
        return mPages.get(position);
    }
}

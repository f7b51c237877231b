package com.desmond.parallaxviewpager;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;

/**
 * Stand-in for the parallax view pager's base activity: a header above a ViewPager whose pages
 * are ScrollTabHolderFragments. The list of the current page reports its scroll here, and the
 * subclass moves the header by it (scrollHeader); when another page is selected, its list is
 * lined up with where the header now is.
 */
public abstract class ParallaxViewPagerBaseActivity extends AppCompatActivity implements ScrollTabHolder {

    protected View mHeader;
    protected ViewPager mPager;
    protected ParallaxFragmentPagerAdapter mAdapter;

    protected int mNumFragments;
    protected int mMinHeaderHeight;
    protected int mHeaderHeight;
    protected int mMinHeaderTranslation;

    protected abstract void initValues();

    protected abstract void setupAdapter();

    /** Moves the header for a list scrolled scrollY pixels from its top. */
    protected abstract void scrollHeader(int scrollY);

    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ScrollTabHolderFragment page = mAdapter == null ? null : mAdapter.getPage(position);
                if (page != null) {
                    page.adjustScroll((int) (mHeaderHeight + mHeader.getTranslationY()), mHeaderHeight);
                }
            }
        };
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                 int pagePosition) {
        if (mPager == null || mPager.getCurrentItem() != pagePosition) {
            return;
        }
        View first = view.getChildAt(0);
        if (first == null) {
            return;
        }
        // Row 0 is the header placeholder: past it, the list has scrolled at least the header height.
        int scrollY = firstVisibleItem == 0 ? -first.getTop() : mHeaderHeight - first.getTop();
        scrollHeader(scrollY);
    }

    @Override
    public void onRecyclerViewScroll(int scrollY, int pagePosition) {
        if (mPager != null && mPager.getCurrentItem() == pagePosition) {
            scrollHeader(scrollY);
        }
    }
}

/*
 * Builds one bold, centred TextView tab for each adapter page inside a TabStrip child, and listens
 * to the ViewPager through an internal listener. That listener moves the underline, scrolls the
 * strip, then passes each event on to the listener set with setOnPageChangeListener. TabStrip
 * keeps the selected position and the fraction scrolled toward the next page, and draws the
 * underline from those two values. The tabs are built from the adapter at the moment setViewPager
 * runs. A pager whose adapter changes later therefore needs setViewPager again to rebuild them.
 */
package com.zenmemex.customs.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmemex.R;

/**
 * A scrollable strip of tabs over a ViewPager (setViewPager): one tab per page, titled with the
 * adapter's page title. Tapping a tab shows its page; swiping moves the underline under the
 * tabs and keeps the selected tab in view. The page change listener set with
 * setOnPageChangeListener hears every page event.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Optional outside listener; while it is null, page events are only used here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A single instance, so setViewPager can remove exactly this listener from the previous pager
     * before adding it to the new one.
     */
    private final InternalPageChangeListener internalPageChangeListener = new InternalPageChangeListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // With few tabs, the strip is stretched to the full width so the weighted tabs can share
        // it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // The strip is the scroll view's only child, as HorizontalScrollView allows just one.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped first, so passing null leaves an empty strip with no listener
        // attached anywhere.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            // The pager must already have an adapter, since populateTabStrip reads its count and
            // titles.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts 16dp to pixels, for example 32 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with WRAP_CONTENT makes tabs split any leftover width evenly when the
            // filled viewport is wider than their text.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Selects the pager's current tab and places the underline under it before any scroll
        // event arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Scrolls the strip so that the tab at position, moved offset of a tab width toward the next
     * one, ends up one tab width from the left edge.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) return;
        // Example: tab left 300, width 200, offset 0.5 gives x = 400, then 200 is taken off below,
        // so the strip scrolls to 300.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // The selected tab sits a tab's width from the left edge, so its neighbour shows too.
        if (position > 0 || offset > 0) {
            // Only the first tab at rest is exempt, so that it scrolls to its own left edge, 0.
            x -= tab.getWidth();
        }
        scrollTo(x, 0);
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The order is underline first, then strip scroll, then the outside listener, which
            // sees the event after the tabs have moved.
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Offset 0 snaps the underline fully under the chosen tab, for example after a tab
            // tap.
            tabStrip.onPageScrolled(position, 0f);
            scrollToTab(position, 0f);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll state is not used here, only passed on.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs, with the underline under the selected one. */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this call the underline would never be
            // drawn.
            setWillNotDraw(false);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            indicatorPaint.setColor(ContextCompat.getColor(context, R.color.strong_green));
        }

        /**
         * Called on every scroll frame and on selection; only the child at position is marked
         * selected, so state-dependent tab drawables or colours can follow it.
         */
        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Null when there are no tabs or the position is out of range; nothing is drawn then.
            View selected = getChildAt(selectedPosition);
            if (selected == null) return;
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Slides both edges toward the next tab. Example: selected 0..200, next 200..500,
                // offset 0.5 gives 100..350.
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // A bar indicatorHeight (3dp) tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}

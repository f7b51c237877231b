/*
 * Shows fan and player fragments as two tabs in a ViewPager driven by a TabPageIndicator. Tab
 * labels are styled once in onCreate for page 0 and again on each page change. The selected tab
 * gets orange with white text, and the other gets gray with black. onResume calls reset on
 * whichever fragment is current, if its view exists. As an ActionBar.TabListener, selecting a tab
 * moves the pager to that tab's position.
 */
package com.zenmemex.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.fragments.FanFragment;
import com.zenmemex.fragments.PlayerFragment;
import com.zenmemex.utils.UtilityMethods;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AddPeopleActivity extends BaseActivityLight implements ActionBar.TabListener {
    private static final String TAG = AddPeopleActivity.class.getSimpleName();
    private MyPageAdapter adapter;
    private PlayerFragment mPlayerClass;
    private FanFragment mFanFragment;
    /**
     * Static, so the last selected page is shared by all instances of this activity and outlives
     * any one of them.
     */
    static int selectedPage = 0;
    public TabPageIndicator indicater;
    private ViewPager mPager;
    private Timer timer;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_fragment);
        addBackButton(getString(R.string.add_people));
        mPager = (ViewPager) findViewById(R.id.pager);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        // Both fragments are made once here, and the adapter hands back these same instances, so
        // onResume can reach them through the fields.
        mPlayerClass = new PlayerFragment();
        mFanFragment = new FanFragment();
        // With only two pages, a limit of 2 keeps both fragments' views alive while switching.
        mPager.setOffscreenPageLimit(2);
        // Title order must match the fragment order in MyPageAdapter, fan then player. getCount
        // uses this array's length, so both must hold two entries.
        adapter = new MyPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.fan), getString(R.string.player)});
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        setTitle(getString(R.string.add_people));
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                prevPage = curPage;
                curPage = position;
                selectedPage = curPage;
                Log.d("Search", "Selected TAB : " + selectedPage);
                // Assumes the indicator's first child is the tab strip and that each of its
                // children is a TextView; any other layout fails the casts.
                LinearLayout tabStrip = (LinearLayout) indicater
                        .getChildAt(0);
                for (int index = 0; index < tabStrip.getChildCount(); index++) {

                    TextView txt2 = (TextView) tabStrip.getChildAt(index);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt2.getLayoutParams();
                    // Full width with equal weight spreads the tabs evenly across the strip.
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.weight = 1;
                    params.setMargins(0, 0, 0, 0);
                    txt2.setLayoutParams(params);

                    if (index == position) {
                        txt2.setTypeface(UtilityMethods
                                .getHelvaticaFont(mActivity));
                        txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                UtilityMethods.TAB_FONT_SIZE);

                        txt2.setBackgroundColor(mActivity.getResources()
                                .getColor(R.color.deep_orange));
                        txt2.setTextColor(Color.WHITE);

                    } else {
                        txt2.setTypeface(UtilityMethods
                                .getHelvaticaFont(mActivity));
                        txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                UtilityMethods.TAB_FONT_SIZE);
                        txt2.setBackgroundColor(mActivity.getResources()
                                .getColor(R.color.gray));
                        txt2.setTextColor(Color.BLACK);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // prevPage is kept, but only curPage is copied into selectedPage.
            public int prevPage = 0, curPage = 0;
        });

        // The same styling is applied here for page 0, since onPageSelected fires only on later
        // changes. setLines(1) is set only in this pass.
        LinearLayout tabStrip = (LinearLayout) indicater
                .getChildAt(0);
        for (int index = 0; index < tabStrip.getChildCount(); index++) {
            TextView txt2 = (TextView) tabStrip.getChildAt(index);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt2.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.weight = 1;
            params.setMargins(0, 0, 0, 0);
            txt2.setLayoutParams(params);
            txt2.setLines(1);
            if (index == 0) {
                txt2.setTypeface(UtilityMethods
                        .getHelvaticaFont(mActivity));
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        UtilityMethods.TAB_FONT_SIZE);
                txt2.setBackgroundColor(getResources().getColor(R.color.deep_orange));
                txt2.setTextColor(Color.WHITE);

            } else {
                txt2.setTypeface(UtilityMethods
                        .getHelvaticaFont(mActivity));
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        UtilityMethods.TAB_FONT_SIZE);
                txt2.setBackgroundColor(getResources().getColor(R.color.gray));
                txt2.setTextColor(Color.BLACK);
            }
            tabStrip.getChildAt(index).setLayoutParams(params);
        }
    }

    /**
     * Tab positions map straight to pager pages: 0 for fan and 1 for player.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        mPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Serves the two prebuilt fragments by index rather than creating new ones in getItem.
     */
    private class MyPageAdapter extends FragmentPagerAdapter implements
            IconPagerAdapter {

        private List<Fragment> fragments;

        String[] tabs;

        public MyPageAdapter(FragmentManager fm, String[] tabs) {

            super(fm);
            this.tabs = tabs;
            this.fragments = new ArrayList<Fragment>();
            this.fragments.add(mFanFragment);
            this.fragments.add(mPlayerClass);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(getClass().getSimpleName(), "Position : " + position);
            // Positions come from getCount, which is tabs.length, so a title without a matching
            // fragment would go out of range.
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public int getIconResId(int index) {
            // Returns 0 for every tab, so no icon resource is given to the indicator.
            return 0;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only the current page's fragment is reset. A null view means the fragment's view has
            // not been created yet, so it is skipped. Any exception is printed and ignored.
            switch (mPager.getCurrentItem()) {
                case 0:
                    if (mFanFragment.getView() != null)
                    mFanFragment.reset(mActivity);
                    break;
                case 1:
                    if (mPlayerClass.getView() != null)
                    mPlayerClass.reset(mActivity);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hosts the call history pager and lets other code switch tabs and reset them. onCreate builds the
 * custom action bar, adds three tabs, attaches MyPageAdapter and registers this activity as
 * ZenmemexApplication.callFragmentFromDrawer; onDestroy clears that registration again. The
 * adapter stores each incoming, outgoing and missed fragment it creates or restores in the
 * activity's fields, and callFragment uses those fields to reset the page it jumps to. Both
 * onCreate and callFragment read ZenmemexApplication.position after a one-second delay and then
 * set it back to 0.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.fragments.IncomingCallFragment;
import com.zenmemex.fragments.MissedCallFragment;
import com.zenmemex.fragments.OutgoingCallFragment;
import com.zenmemex.utils.CallFragmentFromDrawer;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Call history in three tabs: incoming, outgoing and missed. The starting tab comes from
 * ZenmemexApplication.position.
 */
public class CallHistoryActivity extends BaseActivityLight implements ActionBar.TabListener, CallFragmentFromDrawer {

    private static final String TAG = CallHistoryActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager mPager;
    private Context mContext;
    private IncomingCallFragment incomingCallFragment;
    private MissedCallFragment missedCallFragment;
    private OutgoingCallFragment outgoingCallFragment;
    private TextView mActionBarTitle, mActionBarBackLbl;
    private int indexCalledPosition;
    private String[] tabs = {"Incoming", "Outgoing", "Missed"};
    private MyPageAdapter adapter;
    private boolean isCallFromDrawer = false;
    private static int selectedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        mContext = this;
        // mActivity is set here because callFragment passes it to each fragment's reset.
        mActivity = this;

        View actionbarView = LayoutInflater.from(mContext).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) actionbarView.findViewById(R.id.tv_title);

        mActionBarBackLbl = (TextView) actionbarView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getActionBar().setCustomView(actionbarView);
        getActionBar().setDisplayShowCustomEnabled(true);
        mActionBarTitle.setText(getResources().getString(R.string.call_history));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mPager = (ViewPager) findViewById(R.id.pager_call_history);

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.incoming)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.outgoing)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.missed)));

        // ViewPager treats a limit below 1 as 1, so the neighbouring pages are still created and
        // kept.
        mPager.setOffscreenPageLimit(0);

        // The tab count is passed in, but getCount uses the tabs array of three entries, which
        // matches the three tabs added above.
        adapter = new MyPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        mPager.setAdapter(adapter);

        // After one second, jumps to the tab stored in ZenmemexApplication.position, then resets
        // it to 0 so the next opening starts on Incoming unless it is set again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(ZenmemexApplication.position);
                ZenmemexApplication.position = 0;
            }
        }, 1000);

        // Registering here lets code holding ZenmemexApplication.callFragmentFromDrawer call
        // callFragment on this instance.
        ZenmemexApplication.callFragmentFromDrawer = this;

        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index; the page-change listener
                // above handles the reverse direction.
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here, so a newer instance that
        // registered in the meantime keeps its registration.
        if (ZenmemexApplication.callFragmentFromDrawer == this) {
            ZenmemexApplication.callFragmentFromDrawer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Action-bar tabs map to pages by the same index as the TabLayout tabs.
        mPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * After one second, switches to the page in ZenmemexApplication.position and calls reset on
     * that page's fragment field. The index is only stored in indexCalledPosition.
     */
    @Override
    public void callFragment(final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set just before it is tested, so the reset branch runs on every
                // call.
                isCallFromDrawer = true;
                indexCalledPosition = index;
                mPager.setCurrentItem(ZenmemexApplication.position);
                if (isCallFromDrawer) {
                    // Positions outside 0 to 2 still switch the pager but reset no fragment.
                    if (ZenmemexApplication.position == 0) {
                        incomingCallFragment.reset(mActivity);
                    } else if (ZenmemexApplication.position == 1) {
                        outgoingCallFragment.reset(mActivity);
                    } else if (ZenmemexApplication.position == 2) {
                        missedCallFragment.reset(mActivity);
                    }
                }
                // Set back to 0 as in onCreate, so a later call starts on Incoming unless the
                // value is set again.
                ZenmemexApplication.position = 0;
            }
        }, 1000);
    }

    /**
     * Provides the pages for the three call lists and keeps the activity's fragment fields
     * pointing at the instances the pager shows.
     */
    private class MyPageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        private int totalTabs;
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fragmentManager, int totalTabs) {
            super(fragmentManager);
            this.totalTabs = totalTabs;
        }

        /**
         * Stores each created fragment in the activity field for callFragment. getItem runs only
         * when the FragmentManager holds no fragment for that position; instantiateItem also
         * stores restored instances in the fields.
         */
        @Override
        public Fragment getItem(int position) {
            Log.d(getClass().getSimpleName(), "Position : " + position);
            switch (position) {
                case 0:
                    incomingCallFragment = new IncomingCallFragment();
                    return incomingCallFragment;
                case 1:
                    outgoingCallFragment = new OutgoingCallFragment();
                    return outgoingCallFragment;
                case 2:
                    missedCallFragment = new MissedCallFragment();
                    return missedCallFragment;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super reuses a fragment already held by the FragmentManager, for example after the
            // activity is recreated, and then getItem is skipped. The type checks store that
            // instance in the matching field.
            Object item = super.instantiateItem(container, position);
            if (item instanceof IncomingCallFragment) {
                incomingCallFragment = (IncomingCallFragment) item;
            } else if (item instanceof OutgoingCallFragment) {
                outgoingCallFragment = (OutgoingCallFragment) item;
            } else if (item instanceof MissedCallFragment) {
                missedCallFragment = (MissedCallFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles match the tab texts added in onCreate, from the same string resources.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.incoming);
                case 1:
                    return getResources().getString(R.string.outgoing);
                case 2:
                    return getResources().getString(R.string.missed);
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public int getIconResId(int i) {
            // Returns 0, meaning no icon for any page.
            return 0;
        }
    }
}

/*
 * Builds a seven-tab search screen whose TabLayout and ViewPager drive each other, with pages
 * created on demand through the child fragment manager. While its view exists it registers itself
 * in ZenmemexApplication.callFragmentFromDrawer, so other code can set
 * ZenmemexApplication.position and call callFragment to jump to a tab and reset that page. Both
 * the initial jump and callFragment run one second after being posted, then clear the shared
 * position back to 0. onDestroyView removes the registration.
 */
package com.zenmemex.fragments;

import android.app.Activity;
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.CallFragmentFromDrawer;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;
import java.util.Timer;

/**
 * Also acts as an ActionBar.TabListener, whose onTabSelected moves the pager just as the TabLayout
 * listener does.
 */
public class SearchFragment extends Fragment implements ActionBar.TabListener, CallFragmentFromDrawer {
    private TabLayout tabLayout;
    private String[] tabs = {"string", "string", "string", "string", "string", "string", "string"};

    private MyPageAdapter adapter;

    private Timer timer;
    public TabPageIndicator indicater;
    static int selectedPage;
    private Activity mActivity;
    private ViewPager mPager;
    private CompanyFragment mCompanyFragment;
    private BrandFragment mBrandFragmentFragment;
    private InvestorFragment mInvestorFragment;
    private FanFragment mFanFragment;
    private PressFragment mPressFragment;
    private ProjectFragment mProjectFragment;
    private FundingFragment mFundingFragment;
    /**
     * Set by callFragment to whether the target page already had a view, which decides whether it
     * is reset.
     */
    boolean isCallFromDrawer = false;
    int indexCalledPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.pager_fragment, container, false);
        // Kept so the delayed callFragment runnable can hand an Activity to each page's reset.
        mActivity = getActivity();

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        mPager = (ViewPager) rootView.findViewById(R.id.pager);

        // Both tracking calls run on every view creation, including when the view is rebuilt after
        // being destroyed.
        AnalyticsTrackers.trackEvent("Search_Screen", "Opened ", getActivity());
        AnalyticsTrackers.trackScreen(mActivity,"Search_Screen", "opened..");

        //ADDING TABS TO THE TAB LAYOUT
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.members_txt)));
        // Tab order must match the positions in getItem, getPageTitle and callFragment: 0 members,
        // 1 projects, 2 organizations, 3 funding, 4 investors, 5 channel, 6 brands.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.projects_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.organizations_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.funding_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.investors_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.channel)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.brands_txt)));

        mPager.setOffscreenPageLimit(0);

        // The tab count, 7 here, becomes the page count; getItem has cases only for 0 to 6, so a
        // new tab needs a matching case there.
        adapter = new MyPageAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        mPager.setAdapter(adapter);
        // Inside BaseActivity, the toolbar title becomes the search string and the search and
        // add-group icons are hidden while this screen shows.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle(getResources().getString(R.string.search));
            ((BaseActivity) getActivity()).hideSearchIcon();
            ((BaseActivity) getActivity()).hideAddGrpIcon();
        } else {
            try {
                ((BaseActivity) getActivity()).showSearchIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Switch to the requested page once the pager is ready, then reset the request
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // position counts from 0 in tab order, so a value of 3 opens the funding tab; the
                // Handler is created on the thread running onCreateView.
                mPager.setCurrentItem(ZenmemexApplication.position);
                ZenmemexApplication.position = 0;
            }
        }, 1000);

        // Replaces any earlier registrant, so the most recently created view receives callFragment
        // calls.
        ZenmemexApplication.callFragmentFromDrawer = this;
        // Pager swipes update the selected tab here, and the tab listener below moves the pager
        // when a tab is tapped.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer instance's registration in place if it registered
        // before this view was destroyed.
        if (ZenmemexApplication.callFragmentFromDrawer == this) {
            ZenmemexApplication.callFragmentFromDrawer = null;
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    @Override
    public void callFragment(final int index) {
        // The page and the fragment to reset come from ZenmemexApplication.position, not from
        // index. A caller must set position before calling, and it is cleared to 0 afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the one-second delay; the child
                // manager and pager are then not used.
                if (!isAdded()) {
                    return;
                }
                indexCalledPosition = index;
                // A page made by setCurrentItem loads itself in onCreateView; only a page already shown is reset.
                Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + ZenmemexApplication.position);
                // Example: if position is 5 and the channel tab was never opened, page is null,
                // this is false, and setCurrentItem below creates a fresh page that needs no
                // reset.
                isCallFromDrawer = page != null && page.getView() != null;
                // The pager switches before the reset, so the page being reset is the one the user
                // sees.
                mPager.setCurrentItem(ZenmemexApplication.position);
                // Each branch resets the page the child manager holds for that position, for
                // example position 3 resets the FundingFragment.
                if (isCallFromDrawer) {
                    // Each cast relies on getItem having created that class at that position;
                    // reordering getItem without updating these branches would throw
                    // ClassCastException.
                    if (ZenmemexApplication.position == 0) {
                        ((FanFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 1) {
                        ((ProjectFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 2) {
                        ((CompanyFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 3) {
                        ((FundingFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 4) {
                        ((InvestorFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 5) {
                        ((PressFragment) page).reset(mActivity);
                    } else if (ZenmemexApplication.position == 6) {
                        ((BrandFragment) page).reset(mActivity);
                    }
                }
                // Cleared whether or not a reset happened, so the next open starts at the members
                // tab unless a caller sets position again.
                ZenmemexApplication.position = 0;
            }
        }, 1000);
    }

    /**
     * FragmentPagerAdapter asks getItem only when the child manager holds no fragment under that
     * position's tag, then reattaches the stored fragment on later visits.
     */
    private class MyPageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        int totalTabs;
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm, int totalTabs) {
            super(fm);
            this.totalTabs = totalTabs;
        }

        @Override
        public int getCount() {
            // Fixed at construction from the tab count and not updated if tabs change.
            return totalTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("DEVELPOER", "SearchFragment-getItem-Position : " + position);

            Log.d(getClass().getSimpleName(), "Position : " + position);
            // Each case stores the newest instance in its field as well as returning it;
            // callFragment finds pages by tag rather than through these fields.
            switch (position) {
                case 0:
                    mFanFragment = new FanFragment();
                    return mFanFragment;
                case 1:
                    mProjectFragment = new ProjectFragment();
                    return mProjectFragment;
                case 2:
                    //Company
                    mCompanyFragment = new CompanyFragment();
                    return mCompanyFragment;
                case 3:
                    //Funding
                    mFundingFragment = new FundingFragment();
                    return mFundingFragment;
                case 4:
                    // Investor
                    mInvestorFragment = new InvestorFragment();
                    return mInvestorFragment;
                case 5:
                    mPressFragment = new PressFragment();
                    return mPressFragment;
                case 6:
                    mBrandFragmentFragment = new BrandFragment();
                    return mBrandFragmentFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getIconResId(int index) {

            // Every index, including any outside 0 to 6, yields 0.
            switch (index) {
                case 0:
                    return 0;
                case 1:
                    return 0;
                case 2:
                    return 0;
                case 3:
                    return 0;
                case 4:
                    return 0;
                case 5:
                    return 0;
                case 6:
                    return 0;
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.d("DEVELPOER", "SearchFragment-getPageTitle-Position : " + position);
            // Titles repeat the tab texts added in onCreateView, in the same order; positions
            // beyond 6 give null.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.members_txt);
                case 1:
                    return getResources().getString(R.string.projects_txt);
                case 2:
                    return getResources().getString(R.string.organizations_txt);
                case 3:
                    return getResources().getString(R.string.funding_txt);
                case 4:
                    return getResources().getString(R.string.investors_txt);
                case 5:
                    return getResources().getString(R.string.channel);
                case 6:
                    return getResources().getString(R.string.brands_txt);
                default:
                    return null;
            }

        }

    }

}

/*
 * Shows coin market tickers in three swipeable tabs, USDT, BTC and ETH, each backed by its own
 * fragment. onCreate wires the toolbar, pager and tab layout, then starts one asynchronous ticker
 * request for all symbols. The Retrofit callback sorts the returned tickers into the three public
 * static lists and then calls onResume on the first page's fragment. The adapter records each
 * fragment's tag as it is instantiated, so getFragment can later find the live fragment through
 * the FragmentManager. Until a page has been instantiated, getFragment returns null for it.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.coinbene.TickerData;
import com.zenmemex.datamodels.coinbene.TickerDataResponse;
import com.zenmemex.fragments.TradeMarketBTCFragment;
import com.zenmemex.fragments.TradeMarketETHFragment;
import com.zenmemex.fragments.TradeMarketUSDTFragment;
import com.zenmemex.networkhandler.rest.CBAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CBMarketActivity extends BaseActivityLight {
    private static final String TAG = CBMarketActivity.class.getSimpleName();

    private Toolbar mToolBar;
    private ImageButton mBackBtn;
    private TextView mToolbarHeaderTxt;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private TabItem tabUSDT, tabBTC, tabETH;

    private TextView mActionBarTitle, mActionBarBackLbl;

    /**
     * These lists are static, so they outlive this activity and are shared with the tab fragments.
     * Each successful load refills them: one empty entry plus the matching tickers.
     */
    public static List<TickerData> marketUSDTTradeList = new ArrayList<>();
    public static List<TickerData> marketBTCTradeList = new ArrayList<>();
    public static List<TickerData> marketETHTradeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbmarket_trade_tabbed);

        mToolBar = (Toolbar) findViewById(R.id.custom_toolbar);
        mToolBar.setTitle(R.string.market_txt);
        mBackBtn = (ImageButton) findViewById(R.id.toolbarBackBtn);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Toolbar OnClick !");
                onBackPressed();
            }
        });

        mToolbarHeaderTxt = (TextView) findViewById(R.id.toolbarHdrTxt);
        mToolbarHeaderTxt.setText(R.string.title_activity_cbmarket_trade_tabbed);

        mTabLayout = (TabLayout) findViewById(R.id.tabsLayout);

        tabUSDT = (TabItem) findViewById(R.id.tabUSDT);
        tabBTC = (TabItem) findViewById(R.id.tabBTC);
        tabETH = (TabItem) findViewById(R.id.tabETH);

        // ViewPager and its adapters use support library fragments, so use getSupportFragmentManager.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The page count is read from the TabLayout before it is linked to the pager, so it equals
        // the number of TabItem entries in the layout; getItem and getPageTitle only handle
        // positions 0 to 2.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());

        // The adapter is set before the tabs are linked below, because setupWithViewPager rebuilds
        // the tabs from the adapter's page titles.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Link the tabs with the ViewPager.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                // Looks the fragment up by the tag recorded in instantiateItem; the result is null
                // if that page has not been created yet.
                Fragment fragment = ((SectionsPagerAdapter) mViewPager.getAdapter()).getFragment(tab.getPosition());

                // Only the BTC page at position 1 gets its onResume called again when its tab is
                // selected.
                if (tab.getPosition() == 1) {
                    if (fragment != null) {
                        fragment.onResume();
                    }
                }

                if (tab.getPosition() == 1) {

                } else if (tab.getPosition() == 0) {

                } else {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Keeps the selected tab in step when the user swipes the pager instead of tapping a tab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // Load tickers for all symbols
        marketTicker("all");

    }

    /**
     * Requests tickers for the given symbol asynchronously and returns at once; onCreate passes
     * "all". The static lists are only changed later, inside the callback.
     */
    private void marketTicker(String symbol) {
        CBAPI.market().ticker(symbol).enqueue(new Callback<TickerDataResponse>() {
            @Override
            public void onResponse(Call<TickerDataResponse> call, Response<TickerDataResponse> response) {
                Log.d(TAG, call.request().toString());
                // Retrofit leaves the body null for a non-2xx response, so only the HTTP code is
                // logged and the lists keep their previous contents.
                if (response.body() == null) {
                    Log.e(TAG, "Ticker request returned HTTP " + response.code());
                    return;
                }
                Log.d(TAG, "Status:: " + response.body().getStatus());
                Log.d(TAG, "Timestamp:: " + response.body().getTimestamp());
                Log.d(TAG, "TickerData:: " + response.body().getTickerData());

                // A null or empty ticker list skips the rebuild, so the static lists keep whatever
                // an earlier load put in them.
                if (response.body().getTickerData() != null && response.body().getTickerData().size() > 0) {
                    Log.d(TAG, "TickerData Size:: " + response.body().getTickerData().size());

                    //----------------- Create Trade Markets Data -----------------//

                    marketUSDTTradeList.clear();
                    marketBTCTradeList.clear();
                    marketETHTradeList.clear();
                    // Each list starts with one blank TickerData, so the real tickers begin at
                    // index 1 in every list.
                    marketUSDTTradeList.add(new TickerData());
                    marketBTCTradeList.add(new TickerData());
                    marketETHTradeList.add(new TickerData());

                    for (TickerData tData : response.body().getTickerData()) {

                        // Checks run in the order USDT, BTC, ETH, and a ticker goes only into the
                        // first list that matches. For example, "BTCUSDT" lands in the USDT list
                        // and "ETHBTC" lands in the BTC list. A symbol containing none of the
                        // three is only logged.
                        if (tData.getSymbol().contains("USDT")) {

                            marketUSDTTradeList.add(tData);
                        } else if (tData.getSymbol().contains("BTC")) {

                            marketBTCTradeList.add(tData);
                        } else if (tData.getSymbol().contains("ETH")) {

                            marketETHTradeList.add(tData);
                        } else {
                            // Debug purpose.
                            Log.d(TAG, "Current Not Handled - Symbol" + tData.getSymbol());
                        }

                        // For Refresh
                        Fragment fragment = ((SectionsPagerAdapter) mViewPager.getAdapter()).getFragment(0);

                        // This runs inside the loop, so the first page's onResume is called once
                        // per ticker after that page exists. Before the page is created, the
                        // lookup returns null and nothing is refreshed.
                        if (fragment != null) {
                            fragment.onResume();
                        }
                    }
                } else {
                    Log.d(TAG, "No Trade Found!!");
                }
            }

            @Override
            public void onFailure(Call<TickerDataResponse> call, Throwable t) {
                // On a network or conversion failure only the exception is logged, and the lists
                // stay as they were.
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Supplies the three market fragments and remembers each one's FragmentManager tag by
     * position. The activity uses those tags through getFragment to reach the live fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The {@link android.support.v4.view.PagerAdapter} that will provide
         * fragments for each of the sections. We use a
         * {@link FragmentPagerAdapter} derivative, which will keep every
         * loaded fragment in memory. If this becomes too memory intensive, it
         * may be best to switch to a
         * {@link android.support.v4.app.FragmentStatePagerAdapter}.
         */

        private int numOfTabs;
        private FragmentManager mFragmentManager;
        /**
         * Maps each position to its fragment tag. instantiateItem fills it, and it stays empty
         * until pages are created.
         */
        private HashMap<Integer, String> mFragmentTags;

        public SectionsPagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mFragmentManager = fm;
            this.numOfTabs = numOfTabs;
            this.mFragmentTags = new HashMap<Integer, String>();
            Log.i(TAG, "SectionsPagerAdapter - Constructor()!");
        }

        @Override
        public Fragment getItem(int position) {

            Log.d(TAG, "getItem - Position: " + position);

            switch (position) {
                case 0:
                    // getItem runs only when the FragmentManager holds no fragment for the
                    // position, and each call builds a fresh instance; any position above 2 yields
                    // null.
                    return TradeMarketUSDTFragment.newInstance();
                case 1:
                    return TradeMarketBTCFragment.newInstance();
                case 2:
                    return TradeMarketETHFragment.newInstance();

            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super either reuses the fragment already in the FragmentManager or creates one
            // through getItem. In both cases its tag is recorded, so the map stays correct after
            // fragments are restored.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
                Log.d(TAG, "InstantiateItem - Position: " + position + "\tTag: " + tag);
            }
            return obj;
        }

        public Fragment getFragment(int position) {
            Log.i(TAG, "getFragment()");
            String tag = mFragmentTags.get(position);
            Log.i(TAG, "getFragment() - TAG: " + tag);

            // A missing tag means the page was never instantiated, so null is returned without
            // querying the FragmentManager.
            if (tag == null) {
                return null;
            }
            return mFragmentManager.findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These strings become the visible tab labels, since setupWithViewPager builds the
            // tabs from them.
            switch (position) {
                case 0:
                    return "USDT";
                case 1:
                    return "BTC";
                case 2:
                    return "ETH";
            }
            return null;
        }
    }
}

/*
 * Shows a tab strip with incoming, outgoing and missed call tabs above a ViewPager whose pages
 * come from CallTabAdapter. onCreateView inflates the layout and finds both views through
 * initViews. It then adds the three tabs and links tab taps and page swipes in both directions.
 * Last it builds the adapter from the tab count, so the tabs must exist before the adapter is
 * created.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.adapters.CallTabAdapter;

public class CallsFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view;
    CallTabAdapter callTabAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* Initialise */
        view = inflater.inflate(R.layout.fragment_calls, container, false);
        initViews();
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.incoming)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.outgoing)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.missed)));
        // Swipes update the selected tab; the listener added below does the reverse and moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        // Child 0 of the TabLayout holds the tab views; each gets 10 pixels of margin on its left
        // and right, and requestLayout applies the changed params.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 0, 10, 0);
            tab.requestLayout();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setOffscreenPageLimit(0);
        // The adapter receives the tab count, 3 here, so it must be built after the tabs are
        // added.
        callTabAdapter = new CallTabAdapter(getActivity(), getChildFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(callTabAdapter);
        return view;
    }

    private void initViews() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has inflated the view.
        return view != null && view.canScrollVertically(direction);
    }
}

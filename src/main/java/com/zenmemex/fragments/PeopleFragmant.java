/*
 * Hosts three tabs, Approved, Incoming and Outgoing, whose pages come from PeopleTabAdapter in a
 * ViewPager. A notificationIncomingFlag argument opens it on Incoming, and two listeners keep the
 * selected tab and the visible page in step.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.adapters.PeopleTabAdapter;

public class PeopleFragmant extends Fragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view;
    private boolean notificationIncomingFlag;

    public PeopleFragmant() {/*Required empty public constructor*/}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_people_fragmant, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);


        if (getArguments() != null) {
            notificationIncomingFlag = getArguments().getBoolean("notificationIncomingFlag");
        }

        tabLayout.addTab(tabLayout.newTab().setText("Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Incoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Outgoing"));

        // ViewPager raises any limit below 1 to 1, so one page on each side of the current one is
        // still kept.
        viewPager.setOffscreenPageLimit(0);

        final PeopleTabAdapter adapter = new PeopleTabAdapter(getActivity(), getChildFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The tab-selected listener is added only after this, so the pager is moved to index 1
        // directly as well as the tab strip.
        if (notificationIncomingFlag) {
            tabLayout.setScrollPosition(1, 1f, true);
            tabLayout.getTabAt(1).select();
            viewPager.setCurrentItem(1);
        }

        // Page swipes update the tab strip, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
        return view;
    }

}

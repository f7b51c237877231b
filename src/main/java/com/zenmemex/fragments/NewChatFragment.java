/*
 * Builds a two-tab Chats/Calls screen. onCreateView inflates the layout, finds the TabLayout and
 * ViewPager through initViews and sets the title and toolbar icons when hosted by a BaseActivity.
 * It then links tabs and pager both ways and attaches a NewChatAdapter sized to the tab count.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.adapters.NewChatAdapter;

public class NewChatFragment extends BaseFragment {
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NewChatAdapter newChatAdapter;

    @Override
    public boolean canScrollVertically(int direction) {
        // Scrollability comes from the root view and is false before onCreateView runs.
        return view != null && view.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_chat, container, false);

        // Must run before the tab and pager calls below, which use the fields it sets.
        initViews();
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setTitle(getResources().getString(R.string.chats_text));
            activity.showSearchIcon();
            activity.showCallLogIcon();
            activity.showAddGrpIcon();
        }
        tabLayout.addTab(tabLayout.newTab().setText("Chats"));
        tabLayout.addTab(tabLayout.newTab().setText("Calls"));

        viewPager.addOnPageChangeListener(new TabLayout
                .TabLayoutOnPageChangeListener(tabLayout));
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
        // Created after both tabs exist, so it receives a count of 2.
        newChatAdapter = new NewChatAdapter(getActivity(),
                getChildFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(newChatAdapter);

        return view;
    }


    private void initViews() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }
}

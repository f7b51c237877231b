/*
 * Supplies the fragments for a tabbed pager. Position 0 is a PeopleFragmant that receives
 * notificationIncomingFlag in its arguments, position 1 is a FriendSponsorsFragment, and any other
 * position returns null. The page count is the totalTabs value passed in, not the number of cases.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmemex.fragments.FriendSponsorsFragment;
import com.zenmemex.fragments.PeopleFragmant;

public class ConnectionsTabAdapter extends FragmentPagerAdapter {
    int totalTabs;
    private Context myContext;
    private boolean notificationIncomingFlag;

    public ConnectionsTabAdapter(Context context, FragmentManager fm, int totalTabs, boolean notificationIncomingFlag) {
        super(fm);
        this.myContext = context;
        this.totalTabs = totalTabs;
        this.notificationIncomingFlag = notificationIncomingFlag;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                PeopleFragmant peopleFragmant = new PeopleFragmant();
                Bundle bundle = new Bundle();
                // The flag travels in the fragment's arguments under the key
                // "notificationIncomingFlag", where the fragment can read it back after it is
                // created.
                bundle.putBoolean("notificationIncomingFlag", notificationIncomingFlag);
                peopleFragmant.setArguments(bundle);
                return peopleFragmant;
            case 1:
                FriendSponsorsFragment friendSponsorsFragment = new FriendSponsorsFragment();
                return friendSponsorsFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // With totalTabs above 2, the pager would ask for a position that getItem answers with
        // null.
        return totalTabs;
    }
}

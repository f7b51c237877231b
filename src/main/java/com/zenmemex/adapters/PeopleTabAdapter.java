/*
 * Supplies the pages of a tabbed pager of friend lists. Every page is a FriendFragment, and the
 * "friend_type" argument selects the approved, incoming or outgoing list. The page count comes
 * from the constructor and is not tied to the three positions handled in getItem.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmemex.fragments.FriendFragment;

public class PeopleTabAdapter extends FragmentStatePagerAdapter {

    private Context myContext;
    /**
     * Returned as-is by getCount, so it should be at most 3; any higher position makes getItem
     * return null.
     */
    int totalTabs;

    public PeopleTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment with its own argument Bundle, since
        // FragmentStatePagerAdapter may drop pages and ask for them again.
        switch (position) {
            case 0:

                Bundle bundle0 = new Bundle();
                bundle0.putString("friend_type", "approvedFriendFragment");

                FriendFragment friend = new FriendFragment();
                friend.setArguments(bundle0);
                return friend;

            case 1:

                Bundle bundle = new Bundle();
                bundle.putString("friend_type", "incomingFriendFragment");

                FriendFragment friendFragment = new FriendFragment();
                friendFragment.setArguments(bundle);

                return friendFragment;

            case 2:

                Bundle bundle3 = new Bundle();
                bundle3.putString("friend_type", "outgoingFriendFragment");

                FriendFragment friendFragment3 = new FriendFragment();
                friendFragment3.setArguments(bundle3);

                return friendFragment3;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}

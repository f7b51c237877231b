/*
 * Supplies the call history tab pages by position: incoming at 0, outgoing at 1 and missed for
 * every other position. The page count is whatever the caller passes in.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmemex.fragments.IncomingCallFragment;
import com.zenmemex.fragments.MissedCallFragment;
import com.zenmemex.fragments.OutgoingCallFragment;

/**
 * The call history pages, in the order of CallsFragment's tabs: incoming, outgoing, missed.
 */
public class CallTabAdapter extends FragmentPagerAdapter {

    private final int totalTabs;

    public CallTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Any position above 1 falls to the default branch, so a
        // count above 3 would add more missed-call pages.
        switch (position) {
            case 0:
                return new IncomingCallFragment();
            case 1:
                return new OutgoingCallFragment();
            default:
                return new MissedCallFragment();
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}

/*
 * Supplies the pages of a tabbed wallet screen, giving a new AccountsFragment for each of
 * positions 0 and 1.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmemex.fragments.AccountsFragment;

public class WalletTabAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public WalletTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for that page yet. Both
        // tabs get a fresh AccountsFragment, and positions above 1 get null.
        switch (position) {
            case 0:
                return new AccountsFragment();
            case 1:
                return new AccountsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Reports the tab count given to the constructor, whatever number of positions getItem
        // fills.
        return totalTabs;
    }

}

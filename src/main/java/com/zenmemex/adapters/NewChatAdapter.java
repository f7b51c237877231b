/*
 * Supplies the chat tab pages to a view pager: position 0 builds a new ConversationFragment and
 * position 1 a new CallsFragment, while any other position yields null. The page count is the
 * totalTabs value passed in, not the number of cases.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmemex.fragments.CallsFragment;
import com.zenmemex.fragments.ConversationFragment;

public class NewChatAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public NewChatAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its manager holds no fragment for that
        // position yet.
        switch (position) {
            case 0:
                ConversationFragment conversationFragment = new ConversationFragment();
                return conversationFragment;
            case 1:
                CallsFragment callsFragment = new CallsFragment();
                return callsFragment;
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}

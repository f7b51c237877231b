/*
 * Supplies the fragments for a tabbed pager whose tab count comes from the caller: the first tab
 * is built by LikesListActivity.newInstance with the post id, and the second and third each get a
 * fresh LikeFragment. getItem returns null for any position past 2, so a totalTabs above 3 leaves
 * those pages without a fragment.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmemex.activities.LikesListActivity;
import com.zenmemex.fragments.LikeFragment;

public class ReactionAdapter extends FragmentPagerAdapter {
    private Context myContext;
    String postId;
    int totalTabs;

    public ReactionAdapter(Context context, FragmentManager fm, int totalTabs, String postId) {
        super(fm);
        this.myContext = context;
        this.totalTabs = totalTabs;
        this.postId = postId;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LikesListActivity.newInstance(this.postId);
            case 1:
                return new LikeFragment();
            case 2:
                return new LikeFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.totalTabs;
    }
}

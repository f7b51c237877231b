package com.zenmemex.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zenmemex.R;
import com.zenmemex.adapters.ReactionAdapter;
import com.zenmemex.utils.AnalyticsTrackers;

/**
 * Who reacted to a post (CommentClass opens it from the like count with the post's "postid").
 * The reactions are the post's likes, listed by the adapter's first page.
 */
public class ReactionActivity extends BaseActivityLight {

    private static final int REACTION_TABS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction);
        addBackButton(getResources().getString(R.string.likes));
        AnalyticsTrackers.trackScreen(this, "reaction_screen", "likes of a post opened..");

        ViewPager pager = (ViewPager) findViewById(R.id.reactionPager);
        pager.setAdapter(new ReactionAdapter(this, getSupportFragmentManager(), REACTION_TABS,
                getIntent().getStringExtra("postid")));
    }
}

/*
 * Shows one list screen whose content depends on the "role" string extra of the launching intent.
 * onCreate first inflates a custom action bar with a title and a visible back label, then calls
 * initView. initView fills that title and puts exactly one list fragment into R.id.listFragment,
 * chosen by role. Every fragment gets the whole intent extras bundle as its arguments. This order
 * matters because initView writes to mActionBarTitle, which only exists once onCreate has looked
 * it up.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.fragments.BrandFragment;
import com.zenmemex.fragments.CompanyFragment;
import com.zenmemex.fragments.FanFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.LeaguesFragment;
import com.zenmemex.fragments.NonProfitFragment;
import com.zenmemex.fragments.PlayerFragment;
import com.zenmemex.fragments.PressFragment;
import com.zenmemex.fragments.ProjectFragment;
import com.zenmemex.fragments.TeamFragment;

public class FavMyProfileActivity extends BaseActivityLight {

    /**
     * Log tag; initView uses it to log the received role.
     */
    private static final String TAG = FavMyProfileActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_generic_screen_for_fragment);
        // The header is inflated with no parent, so it is attached only later, when it becomes the
        // action bar's custom view.
        View headerLayout = LayoutInflater.from(this).inflate(
                R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) headerLayout.findViewById(R.id.tv_title);
        mActionBarBackLbl = (TextView) headerLayout.findViewById(R.id.tv_back);
        // The back label is made visible here and behaves like the system back key, because its
        // tap handler calls onBackPressed.
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Relies on the activity theme providing a framework action bar, since getActionBar() is
        // used directly and its result is not checked.
        getActionBar().setCustomView(headerLayout);
        getActionBar().setDisplayShowCustomEnabled(true);

        // Must run after the title view is found above, because every branch sets its text.
        initView();
    }

    private void initView() {
        // The role extra must be present: every branch calls equalsIgnoreCase on it, so a missing
        // extra ends in a NullPointerException.
        Log.d(TAG, "Role : " + getIntent().getStringExtra("role"));
        // Roles are matched case-insensitively, so "User" and "USER" both select the members list.
        // A role that matches no branch leaves the container empty and the title unset.
        if (getIntent().getStringExtra("role").equalsIgnoreCase("user")) {
            mActionBarTitle.setText("Members");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            FanFragment fan = new FanFragment();
            // The complete extras bundle is forwarded, so the fragment can read the same keys the
            // activity was started with.
            fan.setArguments(getIntent().getExtras());
            // replace rather than add, so any fragment already in the container is removed first.
            ft.replace(R.id.listFragment, fan);
            // commit schedules the transaction; the fragment is attached asynchronously, not
            // before this method returns.
            ft.commit();

        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("brand")) {
            mActionBarTitle.setText("Brands");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            BrandFragment brand = new BrandFragment();
            brand.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, brand);
            ft.commit();

        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("team")) {
            // "team" and "company" both show the title "Organizations" but load different
            // fragments.
            mActionBarTitle.setText("Organizations");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TeamFragment teams = new TeamFragment();
            teams.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, teams);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("player")) {
            mActionBarTitle.setText("Entrepreneurs");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PlayerFragment player = new PlayerFragment();
            player.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, player);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("journalist") || getIntent()
                .getStringExtra("role").equalsIgnoreCase("channel")) {
            mActionBarTitle.setText("Channels");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PressFragment press = new PressFragment();
            press.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, press);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("nonprofit")) {
            mActionBarTitle.setText("Non-Profit");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            NonProfitFragment nonProfit = new NonProfitFragment();
            nonProfit.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, nonProfit);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("friend")) {
            mActionBarTitle.setText("Friends");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            FriendFragment friends = new FriendFragment();
            friends.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, friends);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("leagues")) {
            mActionBarTitle.setText("Leagues");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LeaguesFragment leagues = new LeaguesFragment();
            leagues.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, leagues);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("company")) {
            mActionBarTitle.setText("Organizations");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            CompanyFragment companies = new CompanyFragment();
            companies.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, companies);
            ft.commit();
        } else if (getIntent().getStringExtra("role").equalsIgnoreCase("project")) {
            mActionBarTitle.setText("Projects");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ProjectFragment project = new ProjectFragment();
            project.setArguments(getIntent().getExtras());
            ft.replace(R.id.listFragment, project);
            ft.commit();
        }
    }
}

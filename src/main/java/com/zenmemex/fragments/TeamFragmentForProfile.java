/*
 * Shows a profile's teams (or players) in a ListView with an empty-state text. onCreateView
 * inflates the layout, finds the list and empty view, and sets a generic placeholder. setValue
 * later supplies the data, picks the empty message from isPlayer and installs a
 * TeamForProfileAdapter. setValue uses teamList and context directly, so it must be called only
 * after onCreateView (which runs init) has finished.
 */
package com.zenmemex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.adapters.PlayerAdapter;
import com.zenmemex.adapters.TeamForProfileAdapter;
import com.zenmemex.wrapper.Team;

import java.util.ArrayList;

public class TeamFragmentForProfile extends BaseFragment {
	public int urlIndex = 0;
	PlayerAdapter adapter;
	Context context;
	TextView emptyText;
	private ListView teamList;
	String strUserID;
	View view;
	private ArrayList<Team> teamDataList;
	private boolean isPlayer;

	/**
	 * Replaces the list adapter each time it is called. Passing an empty list leaves the empty
	 * view visible with the player- or team-specific message.
	 */
	public void setValue(ArrayList<Team> arrayList, boolean isPlayer, boolean isSameUser) {
		teamDataList = arrayList;
		this.isPlayer = isPlayer;
		if (isPlayer) {
			if (emptyText != null){
				emptyText.setText(getResources().getString(R.string.no_team_yet));
			}
		} else {
			if (emptyText != null){
				emptyText.setText(getResources().getString(R.string.no_player_yet));
			}
		}
		teamList.setAdapter(new TeamForProfileAdapter(context, arrayList, isSameUser));
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// view is assigned in the same onCreateView as teamList, so a null view means the list
		// does not exist yet and scrolling is reported as impossible.
		return view != null && teamList.canScrollVertically(direction);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_team_for_profile, container, false);
		teamList = (ListView) view.findViewById(R.id.searchList);
		emptyText = (TextView) view.findViewById(android.R.id.empty);
		// Generic placeholder shown until setValue swaps in the message for players or teams.
		emptyText.setText(getResources().getString(R.string.no_data_yet));
		teamList.setEmptyView(emptyText);
		init();
		return view;
	}

	private void init() {
		context = getActivity();
	}
}

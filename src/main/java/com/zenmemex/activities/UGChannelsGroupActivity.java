/*
 * Shows the channels-and-groups page of the user guide in a shared layout of six header and
 * description pairs. onCreate sets the content layout and installs a custom action bar with the
 * guide title and a back label. It then sets the page subtitle, looks up all six pairs and hides
 * pairs four to six. Last, it calls initializeValues, which fills the first three pairs from
 * string resources.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

/** This activity shows view for User Guide Channels and Groups Activity
 * it show all important details of group and channels in user guide
 * 
 */
public class UGChannelsGroupActivity extends BaseActivityLight {
	private Context context;
	private Activity activity;

	// For Action Bar declaration
	private TextView mActionBarTitle;
	private TextView mActionBarBackLbl;
	private TextView mActionBarSubtitle;

	/**
	 * The layout holds six header and description pairs. This page fills only the first three; it
	 * keeps references to the other three only to hide them.
	 */
	private TextView mHeader_1;
	private TextView mHeader_2;
	private TextView mHeader_3;
	private TextView mHeader_4;
	private TextView mHeader_5;
	private TextView mHeader_6;
	private TextView mDesc_1;
	private TextView mDesc_2;
	private TextView mDesc_3;
	private TextView mDesc_4;
	private TextView mDesc_5;
	private TextView mDesc_6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById on the activity, since those lookups search this
		// content view; before it they would return null.
		setContentView(R.layout.activity_ug_details_layout);
		context = this;
		activity = this;

		// Getting view from Action Bar
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.action_bar_activities_list, null);

		// Title of Action bar
		mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
		mActionBarTitle.setText(getResources().getString(R.string.user_guide_text));

		// Back label of Action bar
		mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
		mActionBarBackLbl.setText(getResources().getString(R.string.back));
		mActionBarBackLbl.setVisibility(View.VISIBLE);

		// Setting view to actionbar
		getActionBar().setCustomView(actionBarView);
		// Without this the action bar keeps its default title and never shows the view inflated
		// and set just above.
		getActionBar().setDisplayShowCustomEnabled(true);

		// Adding click listeners to the back button
		addBackButton("");

		// Unlike the title and back label, the subtitle is part of the content layout, so it is
		// found on the activity rather than on actionBarView.
		mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mActionBarSubtitle.setText(getResources().getString(R.string.channels_and_groups));
		
		mHeader_1 = (TextView) findViewById(R.id.header_1);
		mDesc_1 = (TextView) findViewById(R.id.desc_1);
		
		mHeader_2 = (TextView) findViewById(R.id.header_2);
		mDesc_2 = (TextView) findViewById(R.id.desc_2);
		
		mHeader_3 = (TextView) findViewById(R.id.header_3);
		mDesc_3 = (TextView) findViewById(R.id.desc_3);
		
		mHeader_4 = (TextView) findViewById(R.id.header_4);
		mDesc_4 = (TextView) findViewById(R.id.desc_4);
		
		mHeader_5 = (TextView) findViewById(R.id.header_5);
		mDesc_5 = (TextView) findViewById(R.id.desc_5);
		
		mHeader_6 = (TextView) findViewById(R.id.header_6);
		mDesc_6 = (TextView) findViewById(R.id.desc_6);
		
		// GONE rather than INVISIBLE, so the unused pairs take no space and the three filled
		// sections are not followed by blank gaps.
		mHeader_4.setVisibility(View.GONE);
		mHeader_5.setVisibility(View.GONE);
		mHeader_6.setVisibility(View.GONE);
		
		mDesc_4.setVisibility(View.GONE);
		mDesc_5.setVisibility(View.GONE);
		mDesc_6.setVisibility(View.GONE);
		
		// Runs last because it writes through the header and description fields assigned above,
		// which are still null before those lookups.
		initializeValues();
	}
	
	// Setting the values to the text views from string resources
	private void initializeValues() {
		// Only pairs one to three get text. Text added here for pairs four to six would stay
		// hidden unless onCreate stops setting them to GONE.
		mHeader_1.setText(getResources().getString(R.string.channels_public_txt));
		mHeader_2.setText(getResources().getString(R.string.group_private_txt));
		mHeader_3.setText(getResources().getString(R.string.recommended_txt));
		
		mDesc_1.setText(getResources().getString(R.string.channels_details));
		mDesc_2.setText(getResources().getString(R.string.group_details));
		mDesc_3.setText(getResources().getString(R.string.recommended_details));
	}
}

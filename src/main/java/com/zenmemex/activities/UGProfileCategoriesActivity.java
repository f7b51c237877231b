/*
 * Shows the profile-categories page of the user guide in the shared six-pair header and
 * description layout. onCreate installs the custom action bar with the guide title and a back
 * label, sets the profile-categories subtitle and binds all six pairs. It then calls
 * initializeValues, which gives every pair a heading and a text from string resources.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

public class UGProfileCategoriesActivity extends BaseActivityLight {
	private Context context;
	private Activity activity;

	// For Action Bar declaration
	private TextView mActionBarTitle;
	private TextView mActionBarBackLbl;
	private TextView mActionBarSubtitle;

	/**
	 * Header N and description N together make one section of the page; the layout provides
	 * exactly six such pairs.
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
		// Set before any lookup on the activity, because findViewById searches this content view
		// and would return null earlier.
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
		// Makes the action bar display the custom view set above in place of its default title.
		getActionBar().setDisplayShowCustomEnabled(true);

		// Adding click listeners to the back button
		addBackButton("");

		// Taken from the content layout, not from actionBarView, which holds only the title and
		// back label.
		mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mActionBarSubtitle.setText(getResources().getString(R.string.profile_categories));
		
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
		
		// Called after every lookup above, because it writes through all twelve fields.
		initializeValues();
	}
	
	private void initializeValues() {
		// All six pairs get text here and none is hidden in onCreate, unlike on the
		// channels-and-groups page. Keep the header and description lists in the same order when
		// changing a section.
		mHeader_1.setText(getResources().getString(R.string.members_txt));
		mHeader_2.setText(getResources().getString(R.string.experts_txt));
		mHeader_3.setText(getResources().getString(R.string.organizations_txt));
		mHeader_4.setText(getResources().getString(R.string.institutions_txt));
		mHeader_5.setText(getResources().getString(R.string.projects_txt));
		mHeader_6.setText(getResources().getString(R.string.investors_txt));
		
		mDesc_1.setText(getResources().getString(R.string.members_details));
		mDesc_2.setText(getResources().getString(R.string.experts_details));
		mDesc_3.setText(getResources().getString(R.string.organisations_details));
		mDesc_4.setText(getResources().getString(R.string.institutions_details));
		mDesc_5.setText(getResources().getString(R.string.projects_details));
		mDesc_6.setText(getResources().getString(R.string.investors_details));
	}
}

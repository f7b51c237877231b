/*
 * Shows the chat-and-calls page of the user guide, using the same six-pair header and description
 * layout as the other user guide text pages. onCreate installs the custom action bar with the
 * guide title and a back label, sets the chat-and-calls subtitle and binds every header and
 * description view. It then calls initializeValues, which fills all six pairs from string
 * resources, so no pair is hidden on this page.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

public class UGChatCallsActivity extends BaseActivityLight {
	private Context context;
	private Activity activity;

	// For Action Bar declaration
	private TextView mActionBarTitle;
	private TextView mActionBarBackLbl;
	private TextView mActionBarSubtitle;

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
		// Sets the shared six-pair layout; every findViewById on the activity below depends on it
		// being set first.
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
		// Needed for the action bar to display the custom view set just before instead of its
		// default title.
		getActionBar().setDisplayShowCustomEnabled(true);

		// Adding click listeners to the back button
		addBackButton("");

		// Found on the activity, not on actionBarView, because the subtitle sits in the content
		// layout.
		mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mActionBarSubtitle.setText(getResources().getString(R.string.chat_and_calls));
		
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
		
		// Must follow the lookups above, since it writes through all twelve fields.
		initializeValues();
	}
	
	private void initializeValues() {
		
		// Header N and description N form one section, so keep both lists below in the same order
		// when adding or moving a section, or headers end up over the wrong texts.
		mHeader_1.setText(getResources().getString(R.string.one_one_chat));
		mHeader_2.setText(getResources().getString(R.string.group_chat_text));
		mHeader_3.setText(getResources().getString(R.string.hosted_chat_text));
		mHeader_4.setText(getResources().getString(R.string.send_mail));
		mHeader_5.setText(getResources().getString(R.string.phone_calls_txt));
		mHeader_6.setText(getResources().getString(R.string.group_calls_txt));
		
		mDesc_1.setText(getResources().getString(R.string.private_chat_details));
		mDesc_2.setText(getResources().getString(R.string.group_chat_details));
		mDesc_3.setText(getResources().getString(R.string.hosted_chat_details));
		mDesc_4.setText(getResources().getString(R.string.app_mails_details));
		mDesc_5.setText(getResources().getString(R.string.phone_calls_details));
		mDesc_6.setText(getResources().getString(R.string.group_calls_details));
	}
}

/*
 * Shows the symbols page of the user guide: four pictures from the user_guide_symbols drawables,
 * each scaled to the screen width. onCreate sets the ug_symbols_activity layout, installs the
 * custom action bar with the guide title and a back label and sets the symbols subtitle. It then
 * binds the four image views and fills them through getScaledBitmap. It uses the same drawables,
 * image ids and subtitle as UGFeedbackChannelActivity and differs only in the content layout it
 * sets.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;

public class UGSymbolsActivity extends BaseActivityLight {
	private Context context;
	private Activity activity;
	// For Action Bar declaration
	private TextView mActionBarTitle;
	private TextView mActionBarBackLbl;
	private TextView mActionBarSubtitle;
	
	// for initialising the image views
	ImageView userGuideImage1;
	/**
	 * Package-private fields bound in onCreate to the user_guide_sym image views one to four.
	 */
	ImageView userGuideImage2;
	ImageView userGuideImage3;
	ImageView userGuideImage4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the subtitle and image lookups below, which search this layout.
		setContentView(R.layout.ug_symbols_activity);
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
		// Without this the custom view set just above is not shown in the action bar.
		getActionBar().setDisplayShowCustomEnabled(true);

		// Adding click listeners to the back button
		addBackButton("");
		// The subtitle lives in the content layout, so it is looked up on the activity rather than
		// on actionBarView.
		mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mActionBarSubtitle.setText(getResources().getString(R.string.symbols));
		
		userGuideImage1 = (ImageView) findViewById(R.id.user_guide_sym_1);
		userGuideImage2 = (ImageView) findViewById(R.id.user_guide_sym_2);
		userGuideImage3 = (ImageView) findViewById(R.id.user_guide_sym_3);
		userGuideImage4 = (ImageView) findViewById(R.id.user_guide_sym_4);
		
		userGuideImage1.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_1));
		userGuideImage2.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_2));
		userGuideImage3.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_3));
		userGuideImage4.setImageBitmap(getScaledBitmap(R.drawable.user_guide_symbols_4));
	}
	
	/**
	 *  Scales the image shown in the image views
	 *  to the width of the device screen, keeping its aspect ratio
	 */

	private Bitmap getScaledBitmap(int id) {

		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the current display size; only widthPixels is used, as the target width.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// A null result from decodeResource, returned when the image cannot be decoded, would make
		// the getWidth call below throw.
		Bitmap bit = BitmapFactory.decodeResource(getResources(), id);
		float newWidth = width;
		// Float division keeps the fraction: a 720-pixel screen and a 1080x540 image give a ratio
		// of about 0.667 and a new height of 360.
		float ratio = newWidth / bit.getWidth();
		float newHeight = ratio * bit.getHeight();

		// Width and height are truncated to whole pixels by the casts. With true, filtering is on
		// while resizing.
		return Bitmap.createScaledBitmap(bit, (int) newWidth, (int) newHeight,
				true);
	}
}

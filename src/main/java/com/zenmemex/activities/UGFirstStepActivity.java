/*
 * Shows the first-steps page of the user guide as a sequence of sixteen pictures, each scaled to
 * the screen width. onCreate sets the activity_hints layout, installs a custom action bar with the
 * guide title and a back label and sets the first-steps subtitle. It then binds the image views
 * numbered three to eighteen and gives each the matching user_guide drawable through
 * getScaledBitmap. All decoding and scaling happens in onCreate, once per picture, before the page
 * is first drawn.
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

public class UGFirstStepActivity extends BaseActivityLight {
	private Context context;
	private Activity activity;

	// For Action Bar declaration
	private TextView mActionBarTitle;
	private TextView mActionBarBackLbl;
	private TextView mActionBarSubtitle;

	// for initializing image views
	ImageView userGuideImage3;
	ImageView userGuideImage4;
	ImageView userGuideImage5;
	ImageView userGuideImage6;
	ImageView userGuideImage7;
	ImageView userGuideImage8;
	ImageView userGuideImage9;
	ImageView userGuideImage10;
	ImageView userGuideImage11;
	ImageView userGuideImage12;
	ImageView userGuideImage13;
	ImageView userGuideImage14;
	ImageView userGuideImage15;
	ImageView userGuideImage16;
	ImageView userGuideImage17;
	ImageView userGuideImage18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image lookups below search this layout, so it must be set first. If an id is missing
		// from it, findViewById returns null and the matching setImageBitmap call throws.
		setContentView(R.layout.activity_hints);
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
		// Needed for the action bar to show the inflated custom view instead of its default title.
		getActionBar().setDisplayShowCustomEnabled(true);

		// Adding click listeners to the back button
		addBackButton("");

		// The subtitle lives in the content layout, so it is looked up on the activity and not on
		// actionBarView.
		mActionBarSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mActionBarSubtitle.setText(getResources().getString(R.string.first_steps));

		// for setting the global view of the image views
		// it show the image of each description of user guide
		userGuideImage3 = (ImageView) findViewById(R.id.user_guide_img_3);
		userGuideImage4 = (ImageView) findViewById(R.id.user_guide_img_4);
		userGuideImage5 = (ImageView) findViewById(R.id.user_guide_img_5);
		userGuideImage6 = (ImageView) findViewById(R.id.user_guide_img_6);
		userGuideImage7 = (ImageView) findViewById(R.id.user_guide_img_7);
		userGuideImage8 = (ImageView) findViewById(R.id.user_guide_img_8);
		userGuideImage9 = (ImageView) findViewById(R.id.user_guide_img_9);
		userGuideImage10 = (ImageView) findViewById(R.id.user_guide_img_10);
		userGuideImage11 = (ImageView) findViewById(R.id.user_guide_img_11);
		userGuideImage12 = (ImageView) findViewById(R.id.user_guide_img_12);
		userGuideImage13 = (ImageView) findViewById(R.id.user_guide_img_13);
		userGuideImage14 = (ImageView) findViewById(R.id.user_guide_img_14);
		userGuideImage15 = (ImageView) findViewById(R.id.user_guide_img_15);
		userGuideImage16 = (ImageView) findViewById(R.id.user_guide_img_16);
		userGuideImage17 = (ImageView) findViewById(R.id.user_guide_img_17);
		userGuideImage18 = (ImageView) findViewById(R.id.user_guide_img_18);

		// Each call decodes one drawable and creates a second, scaled bitmap, so sixteen decodes
		// and sixteen scaled copies are made one after another during onCreate.
		userGuideImage3.setImageBitmap(getScaledBitmap(R.drawable.user_guide_3));
		userGuideImage4.setImageBitmap(getScaledBitmap(R.drawable.user_guide_4));
		userGuideImage5.setImageBitmap(getScaledBitmap(R.drawable.user_guide_5));
		userGuideImage6.setImageBitmap(getScaledBitmap(R.drawable.user_guide_6));
		userGuideImage7.setImageBitmap(getScaledBitmap(R.drawable.user_guide_7));
		userGuideImage8.setImageBitmap(getScaledBitmap(R.drawable.user_guide_8));
		userGuideImage9.setImageBitmap(getScaledBitmap(R.drawable.user_guide_9));
		userGuideImage10.setImageBitmap(getScaledBitmap(R.drawable.user_guide_10));
		userGuideImage11.setImageBitmap(getScaledBitmap(R.drawable.user_guide_11));
		userGuideImage12.setImageBitmap(getScaledBitmap(R.drawable.user_guide_12));
		userGuideImage13.setImageBitmap(getScaledBitmap(R.drawable.user_guide_13));
		userGuideImage14.setImageBitmap(getScaledBitmap(R.drawable.user_guide_14));
		userGuideImage15.setImageBitmap(getScaledBitmap(R.drawable.user_guide_15));
		userGuideImage16.setImageBitmap(getScaledBitmap(R.drawable.user_guide_16));
		userGuideImage17.setImageBitmap(getScaledBitmap(R.drawable.user_guide_17));
		userGuideImage18.setImageBitmap(getScaledBitmap(R.drawable.user_guide_18));
	}
	
	/**
	 *  Scales the image shown in the image views
	 *  to the width of the device screen, keeping its aspect ratio
	 */

	private Bitmap getScaledBitmap(int id) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The display width in pixels is the target width, so every picture spans the screen
		// horizontally whatever its own size.
		int width = dm.widthPixels;
		// decodeResource returns null when the resource cannot be decoded, and the getWidth call
		// below would then throw, so every id passed in must name a decodable image.
		Bitmap bit = BitmapFactory.decodeResource(getResources(), id);
		float newWidth = width;
		// A 1440-pixel screen and a 480x800 image give a ratio of 3.0 and a new height of 2400.
		// Narrow images are enlarged in the same way that wide ones are reduced.
		float ratio = newWidth / bit.getWidth();
		float newHeight = ratio * bit.getHeight();

		// Sizes are cut to whole pixels by the casts, not rounded. With true, filtering is on, so
		// enlarged pictures are smoothed rather than blocky.
		return Bitmap.createScaledBitmap(bit, (int) newWidth, (int) newHeight,
				true);
	}
}

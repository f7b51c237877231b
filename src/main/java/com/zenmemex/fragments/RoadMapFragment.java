/*
 * Shows three hint images, each scaled to the full screen width with its height kept in
 * proportion. When the host activity is a BaseActivity, it also sets the hints title and shows the
 * search icon. It clears ZenmemexApplication.callFragmentFromDrawer each time the view is created.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.utils.AnalyticsTrackers;

public class RoadMapFragment extends Fragment {

	Activity mActivity;
	ImageView hintImage1;
	ImageView hintImage2;
	ImageView hintImage3;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.roadmap_fragment,
				container, false);

		mActivity = getActivity();

		AnalyticsTrackers.trackEvent("RoadMap_tab",
				"Openend ", getActivity());

		AnalyticsTrackers.trackScreen(mActivity,
				"RoadMap_tab", "road map Openend");

		if (getActivity() instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) getActivity();
			baseActivity.setTitle(getResources().getString(
					R.string.hints_text));
			baseActivity.showSearchIcon();
		}

		ZenmemexApplication.callFragmentFromDrawer = null;
		hintImage1 = (ImageView) view.findViewById(R.id.hint_image_1);
		hintImage2 = (ImageView) view.findViewById(R.id.hint_image_2);
		hintImage3 = (ImageView) view.findViewById(R.id.hint_image_3);

		hintImage1.setImageBitmap(getScaledBitmap(R.drawable.user_guide_3));
		hintImage2.setImageBitmap(getScaledBitmap(R.drawable.user_guide_4));
		hintImage3.setImageBitmap(getScaledBitmap(R.drawable.user_guide_5));

		return view;
	}

	

	/**
	 * Decodes the resource and scales it so its width matches the screen. For example, a 540×900
	 * image on a 1080-pixel-wide screen has scale 2.0 and comes out 1080×1800; a fractional height
	 * is truncated by the int cast.
	 */
	private Bitmap getScaledBitmap(int resId) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		final float scale = ((float) screenWidth) / bitmap.getWidth();
		final int scaleHeight = (int) (bitmap.getHeight() * scale);
		return Bitmap.createScaledBitmap(bitmap, screenWidth, scaleHeight,
				true);
	}

	
}

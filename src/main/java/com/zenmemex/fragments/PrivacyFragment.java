/*
 * Shows the privacy layout and logs analytics; when hosted by a BaseActivity, it sets that
 * activity's title from friends_text and shows its search icon. It also clears
 * ZenmemexApplication.callFragmentFromDrawer, creates a FriendFragment with the current user's id
 * as profileId, and calls its reset with the host activity. This method keeps no reference to that
 * FriendFragment.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.utils.AnalyticsTrackers;

public class PrivacyFragment extends Fragment {

	Activity mActivity;
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
	     
	     View view = inflater.inflate(R.layout.privacy_fragment, container, false);
	     mActivity = getActivity();
	     AnalyticsTrackers.trackEvent("Privacy_Tab", "Openend ", getActivity());
		 AnalyticsTrackers.trackScreen(mActivity, "privacy_policy_screen", "privacy policies Openend");
	     if (getActivity()instanceof BaseActivity) {
	         BaseActivity activity = (BaseActivity) getActivity();
	         activity.setTitle(getResources().getString(R.string.friends_text));
	         activity.showSearchIcon();
	      }
			ZenmemexApplication.callFragmentFromDrawer = null;

		     FriendFragment friendFragment = new FriendFragment();
		     Bundle bundle = new Bundle();
		     bundle.putString("profileId", AppPreference.getInstance(getActivity()).getUserID());
		     friendFragment.setArguments(bundle);
		     friendFragment.reset(getActivity());
	     return view;
	   }

}

/*
 * Callback contract between the feed list adapter and its host: filling sponsor favourite details
 * on a row holder, loading a URI into a feed drawee view, checking activity for a timeline entry,
 * and showing a popup with two boolean flags.
 */
package com.zenmemex.utils;

import android.content.Context;
import android.net.Uri;

import com.zenmemex.adapters.FeedAdapterRecycle;
import com.zenmemex.customs.FeedDraweeView;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;

public interface OnFeedImageViewListener
{
	void setSponsorFavoriteDetails(FeedAdapterRecycle.Holder holder, TimelineProfileData profile_data, Context context);
	void onSetImageURI(FeedDraweeView draweeView,Uri uri);
	void checkActivity(FeedAdapterRecycle.Holder view, FeedTimelineData feedtimeline);
	void showPopUp(boolean b,boolean feed);
}

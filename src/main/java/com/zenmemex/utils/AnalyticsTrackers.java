/*
 * Sends app telemetry through static calls: exceptions go to Firebase Crash, named events carrying
 * a user value go to Firebase Analytics, and application events and screen views go to the Piwik
 * tracker held by the application object. Each method stands on its own and shares no state with
 * the others, so they can be called in any order.
 */
package com.zenmemex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.tools.SessionManager;

import org.piwik.sdk.TrackHelper;
import org.piwik.sdk.Tracker;

/**
 * Static helpers for reporting events, screens and exceptions to Firebase and Piwik.
 */
public final class AnalyticsTrackers
{
	private static AnalyticsTrackers sInstance;

	/**
	 * Throws IllegalStateException while sInstance is null and never creates an instance itself.
	 */
	public static synchronized AnalyticsTrackers getInstance()
	{
		if (sInstance == null)
		{
			throw new IllegalStateException("Call initialize() before getInstance()");
		}
		return sInstance;
	}

	public static void trackException(String TAG, String message, Exception e)
	{
		// The message goes through FirebaseCrash.logcat, so it is kept with crash reports as well
		// as written to logcat, once at INFO and once at ERROR level.
		FirebaseCrash.logcat(Log.INFO, TAG, message);
		FirebaseCrash.logcat(Log.ERROR, TAG, message);
		FirebaseCrash.report(e);
	}

	public static void trackEvent(String event, String username, Context cxt)
	{
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(cxt);
		Bundle bundle = new Bundle();
		bundle.putString("value", username);
		analytics.logEvent(event, bundle);
		// Both session settings are applied again on every event: 20000 ms is a 20 s minimum
		// session and 1800000 ms is a 30 min idle timeout.
		analytics.setMinimumSessionDuration(20000);
		analytics.setSessionTimeoutDuration(1800000);
	}

	public static void trackApplicationEvent(Activity activity, String category, String event_action, String msg, float value)
	{
		SessionManager session = new SessionManager(activity);
		String fname = "";
		String usertype = "";

		// Logged-out users, and logged-in users with no stored value, get empty strings, so for
		// msg "Saved" the name becomes "User  and user type = Saved".
		if (session.isLoggedIn())
		{
			fname = AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.FNAME.toString(), "");
			usertype = AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "");

		}

		// The tracker comes from the application singleton, and value is attached as the event's
		// numeric value.
		Tracker mTracker = ZenmemexApplication.getInstance().getTracker();
		TrackHelper.track().event(category, event_action).name("User " + fname + " and user type =" + usertype + " " + msg).value(value).with(mTracker);

		Log.w("trackApplicationEvent", "values, category= " + category + " action= " + event_action + " msg= User " + fname + " " + msg);
	}

	public static void trackScreen(Activity activity, String screenName, String screenDescription)
	{
		Tracker mTracker = ZenmemexApplication.getInstance().getTracker();
		TrackHelper.track().screen(screenName).title(screenDescription).with(mTracker);

	}

}

/*
 * Receives a broadcast carrying a "referrer" extra and, when that value is non-empty, stores it in
 * AppPreference under the registration referral code key.
 */
package com.zenmemex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenmemex.appcontroller.AppPreference;

public class ShareReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored without touching preferences.
        if (intent == null) {
            return;
        }
        // Any failure, including an intent with no extras that makes getString throw, is caught
        // and printed, so the receiver returns normally.
        try {
            Bundle extras = intent.getExtras();
            String referrer = extras.getString("referrer");
            Log.d("SampleApp", "Referrer is: " + referrer);

            if (!TextUtils.isEmpty(referrer)) {
                AppPreference.getInstance(context).setString(AppPreference.SharedPreferenceKey.USER_REG_REFERRAL_CODE.toString(), referrer);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.zenmemex.activities.pincode;

import android.os.Bundle;
import android.widget.Toast;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.zenmemex.R;
import com.zenmemex.activities.pinlock.BasePinActivity;
import com.zenmemex.activities.pinlock.PinListener;
import com.zenmemex.appcontroller.AppPreference;

/**
 * The PIN screen the app lock (AppPreference.onCreate) puts over the app when it comes to the
 * foreground while a PIN is set. The stored PIN closes it; back leaves the app locked behind it.
 * Started by Settings with EXTRA_SET_PIN, it takes the new PIN instead.
 */
public class CustomPinActivity extends BasePinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLabel(getString(R.string.message_enter_pin));
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (appLock != null && appLock.getLogoId() != 0 && getActionBar() != null) {
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setIcon(appLock.getLogoId());
        }
    }

    /** Boolean extra: the PIN typed here becomes the app's PIN and switches the lock on (Settings). */
    public static final String EXTRA_SET_PIN = "set_pin";

    @Override
    public void onCompleted(String pinCode) {
        resetStatus();
        if (getIntent().getBooleanExtra(EXTRA_SET_PIN, false)) {
            AppPreference.getInstance(this).setPinCode(pinCode);
            AppPreference.getInstance(this).setPinCode(true);
            finish();
            return;
        }
        if (pinCode.equals(AppPreference.getInstance(this).getPinCode())) {
            setResult(PinListener.SUCCESS);
            finish();
        } else {
            setLabel(getString(R.string.message_invalid_pin));
        }
    }

    @Override
    public void onForgotPin() {
        Toast.makeText(this, "Sorry. Not Implemented", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Setting a PIN is left. Otherwise the app goes to the background still locked; this screen shows again on return.
        if (getIntent().getBooleanExtra(EXTRA_SET_PIN, false)) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}

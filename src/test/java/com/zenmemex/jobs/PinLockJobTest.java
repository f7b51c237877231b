/*
 * Logs a user in, switches the PIN lock on from Settings through CustomPinActivity, and then moves
 * every activity to stopped before restarting Settings. Restarting must bring up the lock screen.
 * Switching the lock off goes through ConfirmPinActivity. Robolectric does not deliver activity
 * results on its own, so each pad's result code is handed to Settings with receiveResult. The
 * checkbox and AppPreference's flag must follow that result.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.SettingActivity;
import com.zenmemex.activities.pincode.CustomPinActivity;
import com.zenmemex.activities.pinlock.ConfirmPinActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** The PIN lock: switched on in Settings, it locks the app each time it comes back; switched off with the PIN. */
@RunWith(StandInRunner.class)
public class PinLockJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);

    /** Types the PIN on the pad's keys. */
    private static void type(Activity pad, String pin) {
        // For each digit, every row of the keypad is searched for a key whose text equals it, and
        // that key is clicked. A digit with no key is skipped silently, and a digit on two keys is
        // clicked twice.
        ViewGroup keypad = (ViewGroup) pad.findViewById(R.id.pin_keypad);
        for (char digit : pin.toCharArray()) {
            for (int row = 0; row < keypad.getChildCount(); row++) {
                ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
                for (int k = 0; k < keys.getChildCount(); k++) {
                    if (((TextView) keys.getChildAt(k)).getText().toString().equals(String.valueOf(digit))) {
                        keys.getChildAt(k).performClick();
                    }
                }
            }
        }
    }

    private static String label(Activity pad) {
        return ((TextView) pad.findViewById(R.id.pin_label)).getText().toString();
    }

    @Test
    public void aSetPinLocksTheReturningAppUntilItIsTypedAndSwitchingOffAsksForIt() throws Exception {
        Accounts.User fan = accounts.add("pin" + System.nanoTime(), "Goal#2026x", "user");
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, fan.get("username"), "Goal#2026x");
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                SettingsJobTest.drawer(home.get(), HomeActivity.SETTINGS, -1)).setup();
        CheckBox pinLock = (CheckBox) settings.get().findViewById(R.id.pinLock);
        // A new user starts with the lock off.
        assertFalse(pinLock.isChecked());

        // The click starts the pad to set a PIN; the box is only asserted checked after the pad's
        // result reaches Settings.
        pinLock.performClick();
        Intent setPin = shadowOf(settings.get()).getNextStartedActivity();
        ActivityController<CustomPinActivity> pad = Robolectric.buildActivity(CustomPinActivity.class, setPin).setup();
        type(pad.get(), "2468");
        // Typing the four digits finishes the pad on its own; no confirm key is pressed.
        assertTrue(pad.get().isFinishing());
        shadowOf(settings.get()).receiveResult(setPin, shadowOf(pad.get()).getResultCode(), null);
        // The pad is taken through pause, stop and destroy, so it no longer counts among the app's
        // live activities.
        pad.pause().stop().destroy();
        assertTrue(pinLock.isChecked());

        // the user leaves the app (the login screen finished after login) and comes back: the lock screen shows
        settings.pause().stop();
        home.pause().stop();
        // login has no ActivityController here, so performStop is called through ReflectionHelpers
        // to put it in the stopped state like the other two.
        ReflectionHelpers.callInstanceMethod(Activity.class, login, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "finished"));
        // Restart then resume is the app coming back; the lock screen is the activity this starts.
        settings.restart().resume();
        Intent locked = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(CustomPinActivity.class.getName(), locked.getComponent().getClassName());
        CustomPinActivity lock = SettingsJobTest.open(locked);
        type(lock, "1357");
        // A wrong PIN of full length leaves the lock open and shows the invalid-PIN message.
        assertEquals(lock.getString(R.string.message_invalid_pin), label(lock));
        assertFalse(lock.isFinishing());
        type(lock, "2468");
        assertTrue(lock.isFinishing());

        // switching off asks for the PIN: back keeps the lock (CANCELLED), the right PIN ends it (SUCCESS, 0)
        for (boolean back : new boolean[] {true, false}) {
            pinLock.performClick();
            Intent confirm = shadowOf(settings.get()).getNextStartedActivity();
            ConfirmPinActivity asking = SettingsJobTest.open(confirm);
            if (back) {
                asking.onBackPressed();
            } else {
                type(asking, "2468");
            }
            assertTrue(asking.isFinishing());
            // The result is handed over by hand again; both the box and the stored flag must equal
            // back afterwards.
            shadowOf(settings.get()).receiveResult(confirm, shadowOf(asking).getResultCode(), null);
            assertEquals(back, pinLock.isChecked());
            // lock serves only as a Context to reach AppPreference.
            assertEquals(back, AppPreference.getInstance(lock).isPinCodeSet());
        }
    }
}

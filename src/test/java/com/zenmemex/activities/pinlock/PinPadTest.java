/*
 * Drives BasePinActivity through a small subclass that records each finished PIN and counts
 * forgot-PIN taps. Digits go in both by clicking a keypad view and by calling onPinValueChange
 * directly, and both feed the same entered code. The subclass's resetStatus call in onCompleted is
 * what lets the second PIN start empty.
 */
package com.zenmemex.activities.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenmemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The PIN pad: one dot per digit, delete takes the last digit back, the fourth hands the PIN over. */
@RunWith(RobolectricTestRunner.class)
public class PinPadTest {

    /**
     * Public and static so Robolectric can create it as an activity.
     */
    public static class Pad extends BasePinActivity {
        final List<String> completed = new ArrayList<>();
        int forgot;

        @Override
        public void onCompleted(String pinCode) {
            completed.add(pinCode);
            // Clears the entered digits; the "4321" check below depends on the pad starting over
            // here.
            resetStatus();
        }

        @Override
        public void onForgotPin() {
            forgot++;
        }
    }

    @Test
    public void fourthDigitCompletesCountingDeletesAndEachPinStartsOver() {
        Pad pad = Robolectric.buildActivity(Pad.class).setup().get();
        LinearLayout dots = (LinearLayout) pad.findViewById(R.id.pin_dots);
        assertEquals(BasePinActivity.PIN_LENGTH, dots.getChildCount());

        ViewGroup firstRow = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.pin_keypad)).getChildAt(0);
        firstRow.getChildAt(0).performClick(); // the "1" key
        // Entry so far "1" then "12"; delete drops the 2, and 7 and 8 leave "178", three digits,
        // so nothing has completed yet.
        pad.onPinValueChange(2);
        pad.findViewById(R.id.pin_key_delete).performClick();
        pad.onPinValueChange(7);
        pad.onPinValueChange(8);
        assertTrue(pad.completed.isEmpty());
        // The fourth digit completes "1789" and hands it to onCompleted.
        pad.onPinValueChange(9);
        assertEquals("1789", pad.completed.get(0));

        // onCompleted reset the pad: the next PIN starts from nothing.
        for (int d : new int[]{4, 3, 2, 1}) pad.onPinValueChange(d);
        assertEquals("4321", pad.completed.get(1));

        // The forgot key reaches onForgotPin, counted once.
        pad.findViewById(R.id.pin_key_forgot).performClick();
        assertEquals(1, pad.forgot);
    }
}

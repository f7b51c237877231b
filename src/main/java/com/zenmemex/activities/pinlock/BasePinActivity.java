package com.zenmemex.activities.pinlock;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.pinlock.components.Dot;

/**
 * The PIN pad screen: a label, one dot per PIN digit (filled as digits are typed) and a keypad of
 * 0-9, delete and forgot. When the fourth digit is typed the PIN goes to onCompleted; the forgot
 * key calls onForgotPin. The dots take their size, spacing and drawables from the theme's
 * PinLockView attributes.
 */
public abstract class BasePinActivity extends Activity implements PinListener {

    public static final int PIN_LENGTH = 4;

    private TextView mLabel;
    private LinearLayout mDots;
    private TypedArray mDotAttributes;
    private final StringBuilder mPin = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pin);
        mLabel = (TextView) findViewById(R.id.pin_label);
        mDots = (LinearLayout) findViewById(R.id.pin_dots);
        mDotAttributes = obtainStyledAttributes(R.styleable.PinLockView);

        ViewGroup keypad = (ViewGroup) findViewById(R.id.pin_keypad);
        for (int row = 0; row < keypad.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
            for (int k = 0; k < keys.getChildCount(); k++) {
                keys.getChildAt(k).setOnClickListener(mKeyListener);
            }
        }
        showDots();
    }

    private final View.OnClickListener mKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pin_key_delete) {
                if (mPin.length() > 0) {
                    mPin.deleteCharAt(mPin.length() - 1);
                    showDots();
                }
            } else if (v.getId() == R.id.pin_key_forgot) {
                onForgotPin();
            } else {
                onPinValueChange(Integer.parseInt(((TextView) v).getText().toString()));
            }
        }
    };

    /**
     * Adds a typed digit; the digit that completes the PIN hands it to onCompleted.
     */
    @Override
    public void onPinValueChange(int digit) {
        if (mPin.length() >= PIN_LENGTH) {
            return;
        }
        mPin.append(digit);
        showDots();
        if (mPin.length() == PIN_LENGTH) {
            onCompleted(mPin.toString());
        }
    }

    /** Shows the text above the dots. */
    public void setLabel(String text) {
        mLabel.setText(text);
    }

    /** Clears the typed digits and empties the dots. */
    public void resetStatus() {
        mPin.setLength(0);
        showDots();
    }

    private void showDots() {
        mDots.removeAllViews();
        for (int i = 0; i < PIN_LENGTH; i++) {
            mDots.addView(new Dot(this, mDotAttributes, i < mPin.length()));
        }
    }

    @Override
    protected void onDestroy() {
        mDotAttributes.recycle();
        super.onDestroy();
    }
}

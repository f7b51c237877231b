package com.zenmemex.activities.pincode;

import android.app.Activity;
import android.os.Bundle;

import com.zenmemex.R;

/**
 * Screen shown while the app is not PIN locked.
 */
public class NotLockedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_locked);
    }
}

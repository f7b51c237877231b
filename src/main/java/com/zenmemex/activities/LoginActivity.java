package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.fragments.LoginFragment;
import com.zenmemex.gcm.GCMRegistrationIntentService;

/**
 * The start screen: hosts LoginFragment (which goes on to home when a session is already logged
 * in) and leads to sign-up through the welcome screen.
 */
public class LoginActivity extends FragmentActivity {

    /** This install's push token as stored when the login screen last resumed (the sign-in requests read the stored one). */
    public static String token;

    /**
     * Set by Registration once a player or team sign-up is confirmed: the welcome and registration
     * screens close themselves while it is set, back to this screen.
     */
    public static boolean isPlayerRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fetches the push token; the service keeps it as the GCM id.
        startService(new Intent(this, GCMRegistrationIntentService.class));

        findViewById(R.id.login_signup_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, WelcomeScreen.class));
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_fragment_container, new LoginFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = AppPreference.getInstance(this).getGCMId();
        // The sign-up screens above have closed by now; a new sign-up may start again.
        isPlayerRegistered = false;
    }
}

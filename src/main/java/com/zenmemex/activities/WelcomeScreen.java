/*
 * Lets a new user pick a profile type before registering, or skip straight to the home screen. Six
 * buttons act as a single-choice group: each sets selectedProfile and gives itself the
 * button_un_selector background while the other five get button_selector. Get Started refuses to
 * continue while selectedProfile is still 0. Otherwise it opens Registration with the chosen value
 * under the "selectedVlaue" extra, while Skip opens HomeActivity instead. Both finish this screen,
 * and onResume also finishes it once LoginActivity.isPlayerRegistered is set.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;

public class WelcomeScreen extends Activity{
    /**
     * Values stored in selectedProfile and sent to Registration; the others button uses the
     * literal 5, which has no constant here.
     */
    public static final int PROFILE_TYPE_FAN = 0;
    public static final int PROFILE_TYPE_PLAYER = 1;
    public static final int PROFILE_TYPE_TEAM = 2;
    public static final int PROFILE_TYPE_BRAND = 3;
    public static final int PROFILE_TYPE_CHANNEL = 4;
	/**
	 * Sent by the Skip button as a String under the same extra key that Get Started fills with an
	 * int.
	 */
	public String selectedValue="0";
    public static final int PROFILE_TYPE_LEAGUE = 6;
    /**
     * Starts at PROFILE_TYPE_FAN, which is 0, and no listener here assigns 0, so it holds 0 only
     * until a profile button is tapped.
     */
    public int selectedProfile=PROFILE_TYPE_FAN;
	/**
	 * Android creates activities through a public no-argument constructor.
	 */
	public WelcomeScreen() {
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_screen);
		getActionBar().hide();

		btn_player = (Button) findViewById(R.id.selectPlayer);

		btn_club = (Button) findViewById(R.id.selectClub);

		btn_channel = (Button) findViewById(R.id.selectChannel);

		btn_brand = (Button) findViewById(R.id.selectBran);

		btn_others = (Button) findViewById(R.id.selectOthers);

        btn_leagues = (Button) findViewById(R.id.selectleagues);

		btn_getstarted = (Button) findViewById(R.id.GetStarted);

		txtSkip = (TextView) findViewById(R.id.SkipGo);



        btn_player.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Only this button and the team button log an analytics event when tapped; the
				// other four change the selection silently.
				AnalyticsTrackers.trackApplicationEvent(WelcomeScreen.this,
						"welcome_screen", "clicked on get started",
						"register as player ...", 0);

                selectedProfile=PROFILE_TYPE_PLAYER;
				// The chosen button gets button_un_selector and the rest button_selector; each
				// listener below repeats this pattern for its own button.
				btn_player.setBackgroundResource(R.drawable.button_un_selector);
				btn_club.setBackgroundResource(R.drawable.button_selector);
				btn_channel.setBackgroundResource(R.drawable.button_selector);
				btn_brand.setBackgroundResource(R.drawable.button_selector);
				btn_others.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_selector);

			}
		});

		btn_club.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                selectedProfile=PROFILE_TYPE_TEAM;

				AnalyticsTrackers.trackApplicationEvent(WelcomeScreen.this, "welcome_screen",
						"clicked on get started", "register as team..", 0);

				btn_player.setBackgroundResource(R.drawable.button_selector);
				btn_club.setBackgroundResource(R.drawable.button_un_selector);
				btn_channel.setBackgroundResource(R.drawable.button_selector);
				btn_brand.setBackgroundResource(R.drawable.button_selector);
				btn_others.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_selector);
			}
		});

		btn_brand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                selectedProfile=PROFILE_TYPE_BRAND;
				btn_player.setBackgroundResource(R.drawable.button_selector);
				btn_club.setBackgroundResource(R.drawable.button_selector);
				btn_channel.setBackgroundResource(R.drawable.button_selector);
				btn_brand.setBackgroundResource(R.drawable.button_un_selector);
				btn_others.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_selector);
			}
		});

		btn_channel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                selectedProfile=PROFILE_TYPE_CHANNEL;
				btn_player.setBackgroundResource(R.drawable.button_selector);
				btn_club.setBackgroundResource(R.drawable.button_selector);
				btn_channel.setBackgroundResource(R.drawable.button_un_selector);
				btn_brand.setBackgroundResource(R.drawable.button_selector);
				btn_others.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_selector);
			}
		});

		btn_others.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                selectedProfile=5;
				btn_player.setBackgroundResource(R.drawable.button_selector);
				btn_club.setBackgroundResource(R.drawable.button_selector);
				btn_channel.setBackgroundResource(R.drawable.button_selector);
				btn_brand.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_selector);
				btn_others.setBackgroundResource(R.drawable.button_un_selector);
			}
		});

        btn_leagues.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedProfile=PROFILE_TYPE_LEAGUE;
                btn_player.setBackgroundResource(R.drawable.button_selector);
                btn_club.setBackgroundResource(R.drawable.button_selector);
                btn_channel.setBackgroundResource(R.drawable.button_selector);
                btn_brand.setBackgroundResource(R.drawable.button_selector);
                btn_leagues.setBackgroundResource(R.drawable.button_un_selector);
                btn_others.setBackgroundResource(R.drawable.button_selector);
            }
        });

		btn_getstarted.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                // Shows a toast and stays on this screen until a profile is picked; the analytics
                // event and navigation happen only once a choice exists.
                if(selectedProfile==0){
                    Toast.makeText(WelcomeScreen.this, getResources().getString(R.string.toast_select_a_profile),Toast.LENGTH_LONG).show();
                }
                else {
                    AnalyticsTrackers.trackApplicationEvent(WelcomeScreen.this, "welcome_screen",
                            "clicked on get started", "done register type selection ...", 0);
                    Intent i01 = new Intent(WelcomeScreen.this, Registration.class);
                    i01.putExtra("selectedVlaue",selectedProfile);
                    startActivity(i01);
                    // Finishing removes this screen from the back stack, so Back from Registration
                    // does not return here.
                    WelcomeScreen.this.finish();
                }

			}
		});

		txtSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the home screen without the profile choice; selectedProfile is not passed.
				Intent inthome = new Intent(WelcomeScreen.this, HomeActivity.class);
				// onResume sets selectedValue to "0" before the screen can be clicked.
				inthome.putExtra("selectedVlaue",selectedValue);
				startActivity(inthome);
				finish();				
			}
		});

	}

	@Override
	public void onResume() {
		selectedValue="0";
		super.onResume();		

		// isPlayerRegistered is a static flag read on each resume; once it is true, this screen
		// closes itself whenever it returns to the foreground.
		if(LoginActivity.isPlayerRegistered)
		{
			WelcomeScreen.this.finish();						
		}
	}

	/**
	 * Bound in onCreate, where every selection listener restyles all six profile buttons, so
	 * adding a profile button means updating each listener.
	 */
	Button btn_player, btn_club, btn_channel, btn_brand, btn_others,
			btn_getstarted;
	private Button btn_leagues;
	TextView txtSkip;
}

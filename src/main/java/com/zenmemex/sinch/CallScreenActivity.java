/*
 * The call lives in SinchService. onCreate reads the extras and binds to it, and
 * onServiceConnected looks up the Call by id and registers as its listener. From then on the
 * CallListener methods update the state text, the answer button and a duration ticker that a
 * Handler runs each second. onDestroy stops the ticker, drops the listener and unbinds.
 */
package com.zenmemex.sinch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;
import com.zenmemex.R;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;

/**
 * Screen of one voice call, given by its CALL_ID. It shows who is called or calling, the call's
 * state and its duration; an incoming call (CALL_TYPE) can be answered, and every call hung up.
 * The screen closes when the call ends.
 */
public class CallScreenActivity extends AppCompatActivity implements ServiceConnection, CallListener,
        View.OnClickListener {

    private static final String TAG = CallScreenActivity.class.getSimpleName();

    protected SinchService.SinchServiceInterface mSinchServiceInterface;
    private String mCallId;
    /**
     * True only when CALL_TYPE names Incoming; any other or missing value counts as outgoing.
     */
    private boolean mIncoming;
    /**
     * Null until the service connects, so the click handler checks it.
     */
    private Call mCall;

    private TextView mRemoteUser;
    private TextView mCallState;
    private TextView mCallDuration;
    private Button mAnswerButton;

    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every 1000 ms until removeCallbacks, refreshing the duration text.
     */
    private final Runnable mDurationUpdater = new Runnable() {
        @Override
        public void run() {
            if (mCall != null) {
                mCallDuration.setText(UtilityMethods.formatTimeSpan(mCall.getDetails().getDuration()));
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());

        mRemoteUser = (TextView) findViewById(R.id.remoteUser);
        mCallState = (TextView) findViewById(R.id.callState);
        mCallDuration = (TextView) findViewById(R.id.callDuration);
        mAnswerButton = (Button) findViewById(R.id.answerButton);
        Button hangupButton = (Button) findViewById(R.id.hangupButton);
        mAnswerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);

        mCallId = getIntent().getStringExtra("CALL_ID");
        // equals is called on the constant, so a missing extra gives false.
        mIncoming = CallHistory.CallType.Incoming.toString().equals(getIntent().getStringExtra("CALL_TYPE"));
        // The profile screens pass the called user's profile; an incoming call has only the caller's id.
        Object profileData = getIntent().getSerializableExtra("PROFILE_DATA");
        if (profileData instanceof Data) {
            mRemoteUser.setText(((Data) profileData).getFullName());
        }

        // BIND_AUTO_CREATE starts SinchService if it is not running; onServiceConnected follows
        // once bound.
        bindService(new Intent(this, SinchService.class), this, BIND_AUTO_CREATE);
    }

    protected int getContentLayout() {
        return R.layout.activity_call_screen;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mSinchServiceInterface = (SinchService.SinchServiceInterface) iBinder;
        mCall = mSinchServiceInterface.getCall(mCallId);
        // An unknown or already ended call closes the screen; onDestroy still unbinds.
        if (mCall == null || mCall.getState() == CallState.ENDED) {
            Log.e(TAG, "Started with an invalid callId, aborting.");
            finish();
            return;
        }
        mCall.addCallListener(this);
        // Falls back to the remote user id when no profile name was set in onCreate.
        if (mRemoteUser.getText().length() == 0) {
            mRemoteUser.setText(mCall.getRemoteUserId());
        }
        mCallState.setText(mCall.getState().toString());
        mAnswerButton.setVisibility(mIncoming && mCall.getState() == CallState.PROGRESSING ? View.VISIBLE : View.GONE);
        // A call established before the binding sends no further onCallEstablished, so it is
        // called here to start the ticker.
        if (mCall.getState() == CallState.ESTABLISHED) {
            onCallEstablished(mCall);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mSinchServiceInterface = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answerButton) {
            if (mCall != null) {
                mCall.answer();
            }
        } else if (v.getId() == R.id.hangupButton) {
            if (mCall != null) {
                // Hanging up leads to onCallEnded, which closes the screen; with no call, it
                // closes directly.
                mCall.hangup();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCallProgressing(Call call) {
        mCallState.setText(call.getState().toString());
        if (mIncoming) {
            mAnswerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallEstablished(Call call) {
        mCallState.setText(call.getState().toString());
        mAnswerButton.setVisibility(View.GONE);
        // Removing first keeps a second call, from onServiceConnected and then the listener, from
        // running two tickers at once.
        mHandler.removeCallbacks(mDurationUpdater);
        mHandler.post(mDurationUpdater);
    }

    @Override
    public void onCallEnded(Call call) {
        mHandler.removeCallbacks(mDurationUpdater);
        mCallState.setText(call.getState().toString());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The call is left by hanging up, so no call runs on without its screen.
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so the Handler no longer holds the Runnable, and with it this activity.
        mHandler.removeCallbacks(mDurationUpdater);
        if (mCall != null) {
            mCall.removeCallListener(this);
        }
        unbindService(this);
        super.onDestroy();
    }
}

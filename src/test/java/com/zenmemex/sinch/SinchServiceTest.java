/*
 * Runs the real SinchService and CallScreenActivity against a second SinchClient, "ben", in the
 * same process, calling in both directions. The service is bound once and its interface is
 * registered with the application shadow, so any bindService for that component receives the same
 * object. After each call step idle runs the main looper so the posted callbacks happen before the
 * next step. At the end the call history must hold exactly one audio call from ben for each call
 * type.
 */
package com.zenmemex.sinch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.storage.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Calls through the real SinchService and call screen: each call rings, shows and lands in the call history. */
@RunWith(RobolectricTestRunner.class)
public class SinchServiceTest {

    @Test
    public void callsRingOnTheCallScreenAndAreLogged() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Ben's later calls to "anna" rely on this stored user name.
        AppPreference.getInstance(app).setUserName("anna");
        SinchService service = Robolectric.setupService(SinchService.class);
        SinchService.SinchServiceInterface anna =
                (SinchService.SinchServiceInterface) service.onBind(new Intent(app, SinchService.class));
        // Without this registration a bindService for SinchService would not get the interface set
        // up here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinchService.class), anna);

        SinchClient ben = Sinch.getSinchClientBuilder().context(app).userId("ben").build();
        // Filled by ben's listener; get(0) throws if no call ever reached ben.
        final List<Call> ringsAtBen = new ArrayList<>();
        ben.getCallClient().addCallClientListener(new CallClientListener() {
            @Override
            public void onIncomingCall(CallClient callClient, Call call) {
                ringsAtBen.add(call);
            }
        });
        ben.start();

        // Anna calls Ben, who answers and hangs up: an outgoing call to Ben.
        anna.callUser("ben");
        idle();
        ringsAtBen.get(0).answer();
        idle();
        ringsAtBen.get(0).hangup();
        idle();

        // Ben calls Anna: her call screen opens on the call, she answers, he hangs up and it closes.
        Call answered = ben.getCallClient().callUser("anna");
        idle();
        // The incoming call records the start of the call screen, which is built from that exact
        // intent.
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), ringing.getComponent().getClassName());
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, ringing).setup().get();
        idle();
        assertEquals("ben", ((TextView) screen.findViewById(R.id.remoteUser)).getText().toString());
        View answer = screen.findViewById(R.id.answerButton);
        // The answer button shows while the call rings and is gone once it is answered.
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        idle();
        assertEquals(View.GONE, answer.getVisibility());
        answered.hangup();
        idle();
        // The remote hang-up closes the screen.
        assertTrue(screen.isFinishing());

        // A call Anna leaves ringing is missed.
        ben.getCallClient().callUser("anna").hangup();
        idle();

        DatabaseHelper history = new DatabaseHelper(app);
        // Iterates over all CallType values, so each type, including any added later, must have
        // exactly one logged call from ben.
        for (CallHistory.CallType type : CallHistory.CallType.values()) {
            List<CallHistory> calls = history.getCallLogByType(type.toString());
            assertEquals(type.toString(), 1, calls.size());
            assertEquals("ben", calls.get(0).getmCallerUserId());
            assertEquals(CallHistory.CallMediaType.Audio.toString(), calls.get(0).getmCallMediaType());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

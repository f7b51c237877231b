/*
 * Background service that keeps one XMPP ChatConnection on its own looper thread. onStartCommand
 * calls start, which spawns that thread at most once while the service is active. The thread
 * creates a Handler, connects, and then loops so that later work can be posted to it. stop posts a
 * disconnect and a looper quit onto the same thread. The connection and both state fields are
 * static, so other classes read them through getConnection, getState and getLoggedInState without
 * binding.
 */
package com.zenmemex.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ChatConnectionService extends Service {
    private static final String TAG = "ChatConnectionService";
    /**
     * Guards start, so repeated start commands do not spawn a second thread; stop clears it.
     */
    private boolean mActive;// Stores whether or not the thread is active
    private Thread mThread;
    private Handler mTHandler;// We use this handler to post messages to
    // the background thread.
    private static ChatConnection mConnection;

    /**
     * Public and static, so any class can write them; the getters below return OFFLINE and
     * LOGGED_OUT while they are unset.
     */
    public static ChatConnection.LoggedInState sLoggedInState;
    public static ChatConnection.ConnectionState sConnectionState;

    public ChatConnectionService() {
        mActive = false; // Set the state for the thread to inactive
    }

    public static ChatConnection getConnection() {
        return mConnection;
    }

    public static ChatConnection.ConnectionState getState() {
        if (sConnectionState == null) {
            return ChatConnection.ConnectionState.OFFLINE;
        }
        return sConnectionState;
    }

    public static ChatConnection.LoggedInState getLoggedInState() {
        if (sLoggedInState == null) {
            return ChatConnection.LoggedInState.LOGGED_OUT;
        }
        return sLoggedInState;
    }

    /**
     * Background Thread
     */
    private void initConnection() {
        Log.d(TAG,"initConnection()");
        // Created once and kept in a static field, so later starts reconnect the same object.
        if (mConnection == null) {
            mConnection = new ChatConnection(this);
        }
        try {
            mConnection.connect();
        } catch (IOException | SmackException | XMPPException e) {
            Log.d(TAG,"Something went wrong while connecting ," +
                    "make sure the credentials are right and try again");
            // On failure, sends an error broadcast limited to this app's package, so only its own
            // receivers get it.
            Intent intent = new Intent("zenmemex.me.rooster.uierror");
            intent.setPackage(getApplicationContext().getPackageName());
            getApplicationContext().sendBroadcast(intent);
            // Stop the service all together.
            boolean logState = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    getBoolean("xmpp_logged_in",false);
            // Stops only when the stored "xmpp_logged_in" flag is false; a logged-in user keeps
            // the service alive even though this connect failed.
            if(!logState) {
                Log.d(TAG,"Logged in state : " + logState + " calling stopself()");
                stopSelf();
            }else {
                Log.d(TAG,"Logged in state : " + logState);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        start();
        return START_STICKY; // Have the system restart the service if it gets killed.
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void start() {
        Log.d(TAG, " Service Start() function called.");
        if (!mActive) {
            mActive = true;
            // A new thread is made only if none exists or the previous one has ended.
            if (mThread == null || !mThread.isAlive()) {
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare must come before new Handler, so the handler binds to
                        // this thread; initConnection then runs here before loop blocks to serve
                        // posted work.
                        Looper.prepare();
                        mTHandler = new Handler();
                        initConnection();
                        Looper.loop();
                    }
                });
                mThread.start();
            }
        }
    }

    public void stop() {
        Log.d(TAG, "stop()");
        mActive = false;
        // Runs on the service thread, so the disconnect happens there; Looper.myLooper() inside
        // the runnable is that thread's looper, and quitting it lets the thread end.
        mTHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnection != null) {
                    mConnection.disconnect();
                }
                Looper.myLooper().quit();
            }
        });
    }
}

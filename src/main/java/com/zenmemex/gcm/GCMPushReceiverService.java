/*
 * Handles incoming push messages. A payload carrying a "sinch" key is rebroadcast as-is to
 * receivers inside this app's package. Any other payload, while the session is logged in, becomes
 * a system notification that opens HomeActivity with the type, source and linkId extras. The
 * payload is stored in the data field before sendNotification runs, because sendNotification reads
 * linkId from that field rather than from a parameter. Each notification also bumps the stored
 * badge counter, updates the launcher badge and sends a message-received or notification-received
 * broadcast.
 */
package com.zenmemex.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.tools.SessionManager;
import com.zenmemex.utils.Constants;

import me.leolin.shortcutbadger.ShortcutBadger;

public class GCMPushReceiverService extends GcmListenerService {

    private static final String TAG = "GCMPushReceiverService";

    /**
     * These IDs are the notify IDs and also the PendingIntent request codes. A new notification of
     * the same category therefore replaces the previous one instead of stacking.
     */
    public final static int MESSAGE_NOTIFICATION_ID = 0;
    public final static int OTHER_NOTIFICATION_ID = 1;

    /**
     * Fetched lazily on the first sendNotification call, then reused for the life of this service
     * instance.
     */
    private NotificationManager mNotificationManager;
    /**
     * The last non-Sinch payload; sendNotification reads linkId from here, so it must be set
     * first.
     */
    Bundle data;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "onMessageReceived() called with: from = [" + from + "], data = [" + data + "]");


        // Any exception is caught and printed, so a bad payload ends handling without crashing the
        // service. This covers a null bundle or a missing "type" that later fails in
        // sendNotification.
        try {

            //Handle Sinch Calling Here
            if (data.containsKey("sinch")) {
                //Broadcast the Sinch payload to the incoming call receiver
                Intent intent = new Intent("com.ourfield.sinch.incomig_call");
                intent.putExtras(data);
                // Restricting the broadcast to this package keeps the call payload from reaching
                // other apps' receivers.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else {

                String alert = data.getString("alert");
                String type = data.getString("type");

                // Must be assigned before sendNotification, which dereferences this field for
                // linkId.
                this.data = data;

                // When logged out, nothing is posted, the badge counters stay unchanged and no
                // broadcast is sent; the message is only logged.
                if (new SessionManager(getApplicationContext()).isLoggedIn()) {

                    sendNotification(alert, type);

                }
                Log.d(TAG, "Message Received: " + alert + " Data Packet: " + data.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification for the current SDK level, bumps the badge counters, posts under an
     * ID chosen by type and broadcasts the matching action. A null type throws at the first
     * equalsIgnoreCase, which the caller's catch absorbs.
     */
    private void sendNotification(String message, String type) {

        Log.d(TAG, "sendNotification - Message: " + message + "\tType: " + type);

        if (mNotificationManager == null) {

            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        }

        Intent in = new Intent(this, HomeActivity.class);
        in.putExtra("type", type);
        in.putExtra("SOURCE","notification");
        in.putExtra("linkId",data.getString("linkId"));
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Log.d(TAG,"Notification:"+data.getString("linkId"));


        PendingIntent intent = PendingIntent.getActivity(this, 0,
                in, PendingIntent.FLAG_ONE_SHOT);

        Bundle bundle = new Bundle();

        NotificationCompat.Builder mBuilder = null;

        // From Android O, a notification is only shown if its channel exists. The channel is
        // created once, and later calls reuse it by ID. Because a channel's settings cannot be
        // changed after creation, edits to the vibration pattern below do not reach an existing
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Log.d(TAG, "SDK Version >= O :: " + Build.VERSION.SDK_INT);

            String vibrateBuuKeyChainChannelGroup = "zenmemex_channel_01";
            String vibrateBuuKeyChainChannelName = "zenmemex_channel_name";

            if (mNotificationManager.getNotificationChannel(vibrateBuuKeyChainChannelGroup) == null) {

                //Create New Notification Channel
                NotificationChannel notificationChannel = new NotificationChannel(vibrateBuuKeyChainChannelGroup, vibrateBuuKeyChainChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(true);

                // Values alternate off and on durations in milliseconds: wait 100, vibrate 200,
                // wait 300, and so on.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotificationManager.createNotificationChannel(notificationChannel);

            }

            mBuilder = new NotificationCompat.Builder(this, vibrateBuuKeyChainChannelGroup);

            //Create Intent For Navigation
            Intent intent1 = new Intent(this, HomeActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            bundle.putString("type", type);
            bundle.putString("SOURCE","notification");
            bundle.putString("linkId",data.getString("linkId"));

            intent1.putExtras(bundle);

            // With FLAG_UPDATE_CURRENT, a second sent_message push reuses request code 0 and
            // overwrites the extras. Tapping either notification then delivers the newest linkId.
            PendingIntent intent0 = PendingIntent.getActivity(this, type.equalsIgnoreCase(Constants.NotificationType.sent_message.toString()) ? MESSAGE_NOTIFICATION_ID : OTHER_NOTIFICATION_ID,
                    intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // setDefaults is called twice, and the later DEFAULT_SOUND replaces DEFAULT_ALL. The
            // result is the default sound plus the explicit vibration pattern.
            mBuilder.setContentTitle(getResources().getString(R.string.title_ourfield))
                    .setSmallIcon(getNotificationIcon(mBuilder)).setContentText(message)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .addExtras(bundle)
                    .setContentIntent(intent0).setDefaults(Notification.DEFAULT_SOUND)
                    .setTicker(message)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


        } else {

            Log.d(TAG, "SDK Version < O :: " + Build.VERSION.SDK_INT);

            // Below O the channel ID is ignored by the platform. This branch differs only in
            // adding PRIORITY_HIGH, because older versions rank notifications by priority instead
            // of channel importance.
            mBuilder = new NotificationCompat.Builder(this, "zenmemex_channel_01");

            //Create Intent For Navigation
            Intent intent1 = new Intent(this, HomeActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            bundle.putString("type", type);
            bundle.putString("SOURCE","notification");
            bundle.putString("linkId",data.getString("linkId"));

            intent1.putExtras(bundle);

            PendingIntent intent0 = PendingIntent.getActivity(this, type.equalsIgnoreCase(Constants.NotificationType.sent_message.toString()) ? MESSAGE_NOTIFICATION_ID : OTHER_NOTIFICATION_ID,
                    intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentTitle(getResources().getString(R.string.title_ourfield))
                    .setSmallIcon(getNotificationIcon(mBuilder)).setContentText(message)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .addExtras(bundle)
                    .setContentIntent(intent0).setDefaults(Notification.DEFAULT_SOUND)
                    .setTicker(message)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}).setPriority(Notification.PRIORITY_HIGH);
        }

        Log.d(TAG, "Notification Builder With Message: " + message);

        Intent notificationIntent = new Intent();
        // Default action for non-message types; the sent_message branch swaps it for
        // MESSAGE_RECEIVED_ACTION before broadcasting.
        notificationIntent.setAction(BaseActivity.NOTIFICATION_RECEIVED_ACTION);

        //Increment the badge counter and show it on the launcher icon
        AppPreference.getInstance(getApplicationContext()).incrementBadgeCounter();
        // The count is read after the increment, so a stored 3 shows as 4 on the launcher icon.
        ShortcutBadger.applyCount(getApplicationContext(), AppPreference.getInstance(getApplicationContext()).getBadgeCounter());

        // Compares case-insensitively against the enum constant's name string.
        if (type.equalsIgnoreCase(Constants.NotificationType.sent_message.toString())) {

            Log.d(TAG,"Broadcasting Message Notification ID: "+MESSAGE_NOTIFICATION_ID);

            mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
            notificationIntent.setAction(BaseActivity.MESSAGE_RECEIVED_ACTION);
            sendBroadcast(notificationIntent);

        } else {

            Log.d(TAG,"Broadcasting Other Notification ID: "+OTHER_NOTIFICATION_ID);

            mNotificationManager.notify(OTHER_NOTIFICATION_ID, mBuilder.build());
            // Only non-message notifications raise this counter, while the badge counter above
            // rises for both kinds.
            AppPreference.getInstance(getApplicationContext()).incrementNotificationCounter();
            sendBroadcast(notificationIntent);
        }

    }


    /**
     * As a side effect on Lollipop and later, sets the accent color to opaque green (0xFF008000).
     * Both branches return the launcher icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(0xFF008000);
            return R.drawable.ic_launcher;
        } else {
            return R.drawable.ic_launcher;
        }

    }

}

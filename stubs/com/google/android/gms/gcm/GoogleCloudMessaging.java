// Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms:play-services-gcm),
// which no reachable registry serves. Only the member GCMRegistrationIntentService uses.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    /** The scope of a token that lets the sender push messages to this install. */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}

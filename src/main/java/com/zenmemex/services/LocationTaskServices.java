/*
 * Writes the device's latest latitude and longitude into AppPreference as strings, from fused
 * location updates at balanced power. The first start creates the client and registers the one
 * callback. Later starts find the client set and do nothing more, and onDestroy removes that same
 * callback.
 */
package com.zenmemex.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.zenmemex.appcontroller.AppPreference;

/**
 * Keeps the user's latest location in the preferences while the app runs. BaseActivity starts it
 * from every screen; a start while it runs changes nothing.
 */
public class LocationTaskServices extends Service {

    private static final String TAG = "LocationTaskServices";
    /**
     * 5 × 60 × 1000 = 300000 ms, a five-minute update interval.
     */
    private static final long UPDATE_INTERVAL = 5 * 60 * 1000;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Kept in a final field so the same instance is passed both to request and to remove the
     * updates.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // The newest fix in the batch; a null one is skipped and the stored values stay as
            // they were.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                AppPreference preference = AppPreference.getInstance(LocationTaskServices.this);
                // String.valueOf keeps the full double text, so 12.5 is stored as "12.5".
                preference.setString(AppPreference.SharedPreferenceKey.LOCATION_LAT.toString(), String.valueOf(location.getLatitude()));
                preference.setString(AppPreference.SharedPreferenceKey.LOCATION_LONG.toString(), String.valueOf(location.getLongitude()));
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationRequest request = LocationRequest.create()
                    .setInterval(UPDATE_INTERVAL)
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            try {
                // A null looper delivers callbacks on the calling thread's looper, here the main
                // thread's.
                mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, null);
            } catch (SecurityException e) {
                Log.e(TAG, "No location permission", e);
                // Without location permission the service stops itself and nothing is stored.
                stopSelf();
            }
        }
        // Sticky, so the system restarts the service after killing it; the intent, which may then
        // be null, is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Places API's PlacePicker: the intent opens the stand-in picker
 * (PlaceEntryActivity); its answer reads back through PlaceAutocomplete.getPlace.
 */
public class PlacePicker {

    public static class IntentBuilder {

        public Intent build(Activity activity) {
            return new Intent(activity, PlaceEntryActivity.class);
        }
    }
}

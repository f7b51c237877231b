package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Places API's picker screen. The user types a place; it comes back as the name
 * and address of the result, with the coordinates the platform geocoder finds for it (none when it
 * finds nothing). An empty entry answers RESULT_ERROR with a Status; Back answers RESULT_CANCELED.
 */
public class PlaceEntryActivity extends Activity {

    private static final String TAG = "PlaceEntryActivity";

    private EditText placeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        placeText = new EditText(this);
        placeText.setHint("Place or address");
        placeText.setSingleLine(true);
        Button done = new Button(this);
        done.setText("Select");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(placeText.getText().toString().trim());
            }
        });
        layout.addView(placeText);
        layout.addView(done);
        setContentView(layout);
    }

    private void answer(String typed) {
        Intent result = new Intent();
        if (TextUtils.isEmpty(typed)) {
            result.putExtra(PlaceAutocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR, "No place entered"));
            setResult(PlaceAutocomplete.RESULT_ERROR, result);
            finish();
            return;
        }
        // Name and address both get the typed text in this stub, and coordinates are added only
        // when the platform geocoder finds a match, whereas the Places API picker returns a known
        // place with its own name, address and coordinates.
        result.putExtra(PlaceAutocomplete.EXTRA_NAME, typed);
        result.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, typed);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(this).getFromLocationName(typed, 1);
                if (found != null && !found.isEmpty() && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
                    result.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, found.get(0).getLatitude());
                    result.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, found.get(0).getLongitude());
                }
            } catch (IOException e) {
                Log.w(TAG, "No coordinates for " + typed, e);
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }
}

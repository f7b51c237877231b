/*
 * Drives one user through document verification against the shared backend, start to finish. The
 * user first reaches the status screen from Settings. The app is then relaunched with the
 * in-memory profile cleared, and the five-step screen from the drawer is filled in: country, names
 * and birth date, address with state and city, then an ID photo handed back as a gallery result.
 * The backend's user record is checked after the address step and again after the upload, and
 * Settings is reopened to confirm the verify button is gone. The pick helper retries a selector
 * dialog until its list has loaded.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/**
 * Document verification: Settings, verified user, verify; after a restart with the saved session, the drawer's
 * entry; the five steps with the profile the screen asks for; the user then counts as verified.
 */
@RunWith(StandInRunner.class)
public class DocumentVerificationJobTest {

    /**
     * The test adds its user to this area and later reads the stored fields back from the same
     * record.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);

    @Test
    public void theFiveStepsSendTheTypedDetailsAndTheIdProofAndTheUserIsVerified() throws Exception {
        // The nanoTime suffix gives each run its own user name on the shared backend.
        Accounts.User fan = accounts.add("verify" + System.nanoTime(), "Doc#2026x", "user");
        Activity settings = WalletJobTest.drawer(WalletJobTest.home(fan), HomeActivity.SETTINGS, -1);
        settings.findViewById(R.id.verifiedUser).performClick();
        Activity status = WalletJobTest.next(settings);
        status.findViewById(R.id.buttonVerifyDocuments).performClick();
        // Only the start of DocumentVerificationActivity is checked here; the screen itself is
        // driven later from the drawer, after the relaunch.
        assertEquals(DocumentVerificationActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        // the app restarts with the saved session: home at once, no profile in memory; drawer Document verification
        ZenmemexApplication.mProfileData = null;
        HomeActivity home = (HomeActivity) WalletJobTest.next(AppHost.launch());
        DocumentVerificationActivity steps =
                (DocumentVerificationActivity) WalletJobTest.drawer(home, HomeActivity.DOCUMENT_VERIFICATION, -1);
        // Waits until the screen has loaded a profile and that profile belongs to this user, so
        // the steps below act on the right record.
        AppHost.waitFor(() -> steps.getUserProfile() != null
                && fan.id.equals(steps.getUserProfile().getData().getUserId()));

        Spinner country = steps.findViewById(R.id.spinner_country);
        // The first step can only proceed once the country list has arrived; the test expects
        // exactly five entries, and position 2 is the one later shown as Spain.
        AppHost.waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 5);
        country.setSelection(2);
        // Idling the main looper runs any posted selection callback before Next is pressed, so the
        // chosen country is the one carried forward.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        steps.findViewById(R.id.add_document_country_next_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) steps.findViewById(R.id.document_first_name_edt)).setText("Newfirst");
        ((EditText) steps.findViewById(R.id.document_last_name_edt)).setText("Newlast");
        ((EditText) steps.findViewById(R.id.document_dob_edt)).setText("15-04-1990");
        // Submitting names and birth date moves to the address step; these typed values are
        // expected verbatim in the backend record further down.
        steps.findViewById(R.id.submit_personal_info_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) steps.findViewById(R.id.document_address_edt)).setText("1 Rambla");
        ((EditText) steps.findViewById(R.id.document_postalcode_edt)).setText("08001");
        // The country picked in the first step is carried into the address step's read-only
        // country field.
        assertEquals("Spain", WalletJobTest.text(steps, R.id.document_country_txtvw));
        // State and city are chosen through selector dialogs; the first entry of each is expected
        // to be Catalonia and Barcelona.
        pick(steps, R.id.document_state_txtvw, "Catalonia");
        pick(steps, R.id.document_city_txtvw, "Barcelona");
        steps.findViewById(R.id.add_document_address_next_btn).performClick();
        // The id-proof button appearing shows the address step was accepted; only then are the
        // stored fields compared, with the full name being first and last name joined by one
        // space.
        AppHost.waitFor(() -> steps.findViewById(R.id.choose_id_proof_btn) != null);
        assertEquals("Newfirst Newlast", fan.get("fullName"));
        assertEquals("15-04-1990", fan.get("birthday"));
        assertEquals("1 Rambla", fan.get("address"));
        assertEquals("08001", fan.get("zip"));

        steps.findViewById(R.id.choose_id_proof_btn).performClick();
        // Taking the started gallery intent lets the test answer it below with a file of its own.
        Intent gallery = shadowOf(steps).getNextStartedActivity();
        File photo = new File(steps.getCacheDir(), "passport.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG is written so the returned file can actually be decoded and
            // uploaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(steps).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        steps.findViewById(R.id.upload_id_proof_next_btn).performClick();
        AppHost.waitFor(() -> steps.findViewById(R.id.document_verification_done_btn) != null);

        // After the upload the record holds verified as the string 1, and the stored proof path
        // ends with the user id followed by _idproof.png.
        assertEquals("1", fan.get("verified"));
        assertTrue(fan.get("idProof").endsWith(fan.id + "_idproof.png"));
        steps.findViewById(R.id.document_verification_done_btn).performClick();
        // Settings is reopened from the same home to confirm that the status screen now hides the
        // verify button.
        settings = WalletJobTest.drawer(home, HomeActivity.SETTINGS, -1);
        settings.findViewById(R.id.verifiedUser).performClick();
        Activity verified = WalletJobTest.next(settings);
        assertEquals(View.GONE, verified.findViewById(R.id.buttonVerifyDocuments).getVisibility());
    }

    /** Opens the selector of that field once its list is loaded and picks the first entry, which has that name. */
    private static void pick(Activity activity, int field, String name) throws Exception {
        // Each try clicks the field to open a fresh dialog; an empty list means the data has not
        // arrived yet, so that dialog is dismissed before the next try rather than left stacked.
        AppHost.waitFor(() -> {
            activity.findViewById(field).performClick();
            Dialog selector = ShadowDialog.getLatestDialog();
            ListView list = selector.findViewById(R.id.selectCountry);
            if (list.getCount() > 0) {
                list.performItemClick(null, 0, 0);
                return true;
            }
            selector.dismiss();
            return false;
        });
        // Confirms the field now shows the name of the entry that was clicked.
        assertEquals(name, WalletJobTest.text(activity, field));
    }
}

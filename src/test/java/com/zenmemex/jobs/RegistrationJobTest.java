/*
 * Drives the whole sign-up journey through the real screens and checks what reaches the shared
 * account store for three profile choices. The register helper goes from the login screen to the
 * welcome screen, presses a profile button, then fills and sends the registration form.
 * pickProfilePicture is used by the brand test and runs the gallery-and-crop path for a profile
 * picture. Each test builds a username from System.nanoTime() so its account cannot collide with
 * accounts that other tests leave in the shared Backend. All three tests wait on asynchronous work
 * with AppHost.waitFor before reading the accounts.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.Registration;
import com.zenmemex.activities.UploadDetailsActivity;
import com.zenmemex.activities.WelcomeScreen;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** Registration: from the login screen's sign-up link through the profile choice to the stored account. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationJobTest {

    /**
     * The account area of the shared Backend; tests read and seed users here directly, so it
     * reflects what the app's requests stored.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);

    /** Login → sign-up → welcome screen → the profile button → the registration form, filled and sent. */
    private static Registration register(int profileButton, String username, String password) throws Exception {
        // Each screen is built from the intent its predecessor queued, so every step depends on
        // the previous click having started exactly that activity.
        Activity login = AppHost.launch();
        login.findViewById(R.id.login_signup_txt).performClick();
        Activity welcome = Robolectric.buildActivity(WelcomeScreen.class, shadowOf(login).getNextStartedActivity()).setup().get();
        welcome.findViewById(profileButton).performClick();
        welcome.findViewById(R.id.GetStarted).performClick();
        Registration form = Robolectric.buildActivity(Registration.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // typed from top to bottom, as the form lays out its fields
        ((EditText) form.findViewById(R.id.generalDesc)).setText("Here for the match days");
        ((EditText) form.findViewById(R.id.screen_edt)).setText(username);
        ((EditText) form.findViewById(R.id.contact_person)).setText("Coach Miller");
        ((EditText) form.findViewById(R.id.phone_edt)).setText("5550100");
        // A null password leaves the field blank; the team test relies on this and expects the
        // backend to generate one.
        if (password != null) {
            ((EditText) form.findViewById(R.id.password_edt)).setText(password);
        }
        // The agreement box must be ticked before sending; the assertion confirms that this
        // enables the register button, so a form whose button stays disabled fails here rather
        // than later.
        form.findViewById(R.id.check_box_agreement).performClick();
        assertTrue(form.findViewById(R.id.register_btn).isEnabled());
        form.findViewById(R.id.register_btn).performClick();
        return form;
    }

    @Test
    public void brandSignsUpFillsHisDetailsAndReachesHome() throws Exception {
        // The nanoTime suffix keeps the name unique in the shared account store, so byName finds
        // this run's user.
        String username = "brand" + System.nanoTime();
        Registration form = register(R.id.selectBran, username, "Brand#2026");
        assertEquals(form.getString(R.string.sign_up), ((TextView) form.findViewById(R.id.title)).getText().toString());
        // Registration answers asynchronously, so the account is read only after the form has
        // queued its next screen.
        AppHost.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Accounts.User brand = accounts.byName(username);
        assertEquals("brand", brand.get("userType"));
        assertEquals("Brand#2026", brand.password);
        // The push id kept in the app's preferences must have been sent along and stored with the
        // account.
        assertEquals(AppPreference.getInstance(form).getGCMId(), brand.gcmId);

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(UploadDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(UploadDetailsActivity.class, next).setup().get();
        pickProfilePicture(details, R.id.iv_profile);
        // The avatar URL stays empty until the cropped upload lands, so the test waits before
        // fetching it.
        AppHost.waitFor(() -> !brand.get("orignal_avatar_url").isEmpty());
        // The source picture is 60 by 40, so equal width and height show that the crop step made
        // the served avatar square.
        try (InputStream served = new URL(brand.get("orignal_avatar_url")).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(served);
            assertEquals(avatar.getWidth(), avatar.getHeight());
        }
        // This first submit happens with both name fields still empty.
        details.findViewById(R.id.btnSubmit).performClick();
        ((EditText) details.findViewById(R.id.txtFirstName)).setText("Nora");
        ((EditText) details.findViewById(R.id.txtLastName)).setText("Stride");
        details.findViewById(R.id.btnSubmit).performClick();
        // Only after first and last names are entered does the country row become visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.regCountryLayout).getVisibility());
        // The country list fills asynchronously; while it is empty the dialog is dismissed and the
        // tap is retried, so a stale empty dialog is never left on top.
        AppHost.waitFor(() -> {
            details.findViewById(R.id.txtCountryName).performClick();
            Dialog countries = ShadowDialog.getLatestDialog();
            ListView list = countries.findViewById(R.id.selectCountry);
            if (list.getCount() == 0) {
                countries.dismiss();
                return false;
            }
            // Position 2 is the third country in the list, which the final assertion expects to be
            // Spain.
            list.performItemClick(null, 2, 2);
            return true;
        });
        details.findViewById(R.id.btnSubmit).performClick();
        details.findViewById(R.id.txtDOB).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May; the stored birthday is therefore
        // expected as 12-05-1994.
        date.updateDate(1994, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !date.isShowing());
        // Drains every queued intent left by the picture and dialog steps so that the next peek
        // sees only the screen started by the final submit.
        while (shadowOf(details).getNextStartedActivity() != null) {
            // the picture's screens are done with
        }
        details.findViewById(R.id.btnSubmit).performClick();

        AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Nora Stride", brand.get("fullName"));
        assertEquals("12-05-1994", brand.get("birthday"));
        assertEquals("Spain", brand.get("countryName"));
        // The logged-in user id saved in preferences must be the new account's id, which is how
        // home knows who is signed in.
        assertEquals(brand.id, AppPreference.getInstance(details).getUserID());
    }

    /** The picture: tap it (that view) → gallery → a photo → the crop screen's button; the result goes back to the screen. */
    static void pickProfilePicture(Activity details, int picture) throws Exception {
        // Writes a 60 by 40 blue PNG into the cache directory so the gallery result can point to a
        // real file.
        File photo = new File(details.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        details.findViewById(picture).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by the gallery string's index rather than a fixed position, so a
        // reordered chooser still picks the gallery.
        shadowOf(choice).clickOnItem(Arrays.asList(shadowOf(choice).getItems()).indexOf(details.getString(R.string.gallery)));
        Intent gallery = shadowOf(details).getNextStartedActivityForResult().intent;
        // Answers the gallery request with the photo's file URI; the screen reacts by requesting
        // the crop screen, read next.
        shadowOf(details).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(details).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen's root is the first child of the content frame, and its second child is
        // the button that confirms the crop.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        // The cropper's own result code and intent are handed back to the screen, which then uses
        // the cropped picture.
        shadowOf(details).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void teamIsToldToWaitAndLogsInLaterWithTheGeneratedPassword() throws Exception {
        String username = "team" + System.nanoTime();
        // Passing null leaves the password blank, so the account's password must come from the
        // backend.
        Registration form = register(R.id.selectClub, username, null);
        // ProgressDialog is itself an AlertDialog, so the second check keeps a loading spinner
        // from ending the wait before the real message appears.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Accounts.User team = accounts.byName(username);
        assertNotNull(team);
        // The generated password is exactly six digits; the test later logs in with it.
        assertTrue(team.password.matches("[0-9]{6}"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK on the waiting notice closes the form.
        AppHost.waitFor(form::isFinishing);

        // A fresh login screen proves the stored generated password works on its own, away from
        // the registration flow.
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, username, team.password);
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakenUsernameIsRefusedAndNothingIsStored() throws Exception {
        // The name is created first with another password, so the form's request meets an existing
        // user.
        String username = "taken" + System.nanoTime();
        accounts.add(username, "First#2026", "user");
        // The count taken before registering shows that the refused request adds no user, not even
        // a duplicate.
        int before = accounts.users.size();
        Registration form = register(R.id.selectOthers, username, "Other#2026");
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The username " + username + " is taken", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, accounts.users.size());
        // No next screen is started, so the user stays on the form.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}

/*
 * Drives the settings screen opened from home's drawer and checks each change against the shared
 * Backend and the app's preferences. The static helpers home, drawer, open and settings are also
 * used by other tests: home logs in from a fresh login screen, drawer clicks a drawer entry and
 * returns the intent it started, and open builds whichever activity an intent names. Tests cover
 * changing the password and logging in again, the push and translation switches, unblocking users,
 * and the verification, language and chat wallpaper rows. Every test creates its own user with a
 * nanoTime suffix so they do not collide in the shared store.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.zenmemex.R;
import com.zenmemex.activities.BlockedUserListActivity;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.LoginActivity;
import com.zenmemex.activities.SettingActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** Settings, opened from the drawer of home: password, push switch, blocked users and the other rows. */
@RunWith(StandInRunner.class)
public class SettingsJobTest {

    /**
     * The account area of the shared Backend; tests seed users and then read what the settings
     * requests changed.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);

    /** From the program's start: the user logs in on the login screen and home opens. */
    static HomeActivity home(Accounts.User user, String password) throws Exception {
        // Uses a new login screen each time, so the caller starts from a logged-out app and gets
        // the home screen that the login started.
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, user.get("username"), password);
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Clicks a drawer group (child -1) or one of its children; BaseActivity routes 500 ms later. */
    static Intent drawer(HomeActivity home, int group, int child) {
        // Returns the intent queued by the click, or null if the entry started no activity.
        Users.drawer(home, group, child);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Shows the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class is loaded by the intent's component name; the unchecked cast means the
        // caller's expected type must match that screen, or its use fails with a class cast error.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static SettingActivity settings(HomeActivity home) throws Exception {
        // Child -1 clicks the Settings group itself rather than one of its children.
        return open(drawer(home, HomeActivity.SETTINGS, -1));
    }

    @Test
    public void changedPasswordIsTheOnlyOneTheNextLoginTakes() throws Exception {
        Accounts.User fan = accounts.add("pwd" + System.nanoTime(), "Goal#2026x", "user");
        HomeActivity home = home(fan, "Goal#2026x");
        SettingActivity settings = settings(home);
        settings.findViewById(R.id.change_pwd).performClick();
        Activity change = open(shadowOf(settings).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.new_password)).setText("Save#2027y");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("SAVE#2027Y");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals(change.getString(R.string.confirm_password_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.confirm_password)).setText("Save#2027y");
        change.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(change::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());

        drawer(home, HomeActivity.LOGOUT, -1);
        // Confirming logout in its dialog starts the login screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_btnSubmit).performClick();
        Activity login = open(shadowOf(home).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        // The old password is refused after the change; the same login screen then accepts the new
        // one.
        LoginJobTest.logIn(login, fan.get("username"), "Goal#2026x");
        AppHost.waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        LoginJobTest.logIn(login, fan.get("username"), "Save#2027y");
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchIsSentStoredAndShownSwitchedOffNextTime() throws Exception {
        Accounts.User fan = accounts.add("push" + System.nanoTime(), "Goal#2026x", "user");
        HomeActivity home = home(fan, "Goal#2026x");
        CheckBox push = (CheckBox) settings(home).findViewById(R.id.checkBox);
        // Push starts switched on for a new user; one tap sends the change and the toast reports
        // the request's 200 status.
        assertTrue(push.isChecked());
        push.performClick();
        AppHost.waitFor(() -> "Status Code: 200".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fan.push);

        // shown off again, and the first tap switches it on (no change of the box is swallowed)
        CheckBox shown = (CheckBox) settings(home).findViewById(R.id.checkBox);
        // A freshly opened settings screen reads the stored state, so it shows the box unchecked.
        assertFalse(shown.isChecked());
        // If setting the box from the stored state counted as a change, this first tap could be
        // lost; the wait requires it to switch push back on.
        shown.performClick();
        AppHost.waitFor(() -> fan.push);

        CheckBox translationOff = (CheckBox) settings(home).findViewById(R.id.tranlastionOff);
        translationOff.performClick();
        // The translation switch is kept only in the app's preferences under its key, read here
        // with false as the default.
        assertTrue(AppPreference.getInstance(home).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false));
    }

    @Test
    public void blockedUsersAreListedAndAnUnblockedOneLeavesTheList() throws Exception {
        Accounts.User fan = accounts.add("blocker" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User rude = accounts.add("rude" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User loud = accounts.add("loud" + System.nanoTime(), "Goal#2026x", "user");
        // Both users are blocked directly in the store, in this order, which is the order the list
        // is expected to show.
        fan.blocked.addAll(Arrays.asList(rude.id, loud.id));
        SettingActivity settings = settings(home(fan, "Goal#2026x"));
        settings.findViewById(R.id.blockedUserList).performClick();
        BlockedUserListActivity blocked = open(shadowOf(settings).getNextStartedActivity());
        ListView list = (ListView) blocked.findViewById(R.id.listBlockedUSerList);
        // The list is filled asynchronously, so the test waits for an adapter holding both blocked
        // users.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // A fresh row is built from the adapter at position 0 so its views can be read and clicked
        // without relying on layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(rude.get("username"), ((TextView) row.findViewById(R.id.textViewUserName)).getText().toString());
        row.findViewById(R.id.unBlock).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        TextView left = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewUserName);
        assertEquals(loud.get("username"), left.getText().toString());
        // Unblocking removes only that user from the fan's stored blocked list.
        assertArrayEquals(new Object[] {loud.id}, fan.blocked.toArray());
    }

    @Test
    public void verificationLanguageAndChatWallpaperRowsDoTheirWork() throws Exception {
        Accounts.User fan = accounts.add("rows" + System.nanoTime(), "Goal#2026x", "user");
        SettingActivity settings = settings(home(fan, "Goal#2026x"));

        // an unverified user is led to the document verification
        settings.findViewById(R.id.verifiedUser).performClick();
        // For an unverified user the verification row opens a status screen that shows the
        // not-verified text and leads to document verification.
        Activity verified = open(shadowOf(settings).getNextStartedActivity());
        assertEquals(verified.getString(R.string.not_verified_user_text),
                ((TextView) verified.findViewById(R.id.verifiedStatusText)).getText().toString());
        verified.findViewById(R.id.buttonVerifyDocuments).performClick();
        assertEquals(DocumentVerificationActivity.class.getName(),
                shadowOf(verified).getNextStartedActivity().getComponent().getClassName());

        // the language dialog offers the phone's language first and 18 others (OK restarts the process: not pressed)
        settings.findViewById(R.id.appLanguages).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        RadioGroup rows = (RadioGroup) languages.findViewById(R.id.language_option_list);
        // Nineteen rows: the phone's language, pre-checked at the top, plus eighteen others.
        assertEquals(19, rows.getChildCount());
        assertTrue(((RadioButton) rows.getChildAt(0)).isChecked());
        // Cancel closes the dialog without choosing; OK is not pressed because it restarts the
        // process.
        languages.findViewById(R.id.cancel).performClick();
        assertFalse(languages.isShowing());

        // chat wallpaper: gallery, the crop screen, the cropped picture saved where the chats read it
        File picked = new File(settings.getCacheDir(), "picked.png");
        // Writes a 40 by 30 PNG so the gallery result points to a real image file.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.change_chat_bg).performClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the source dialog is the gallery choice; its intent is then answered with the
        // picked file.
        shadowOf(source).clickOnItem(1);
        Intent gallery = shadowOf(settings).getNextStartedActivity();
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropping = shadowOf(settings).getNextStartedActivity();
        Activity crop = open(cropping);
        // The crop screen's root is the first child of the content frame, and its second child is
        // the crop button.
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) cropScreen.getChildAt(1)).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(settings).receiveResult(cropping, shadowOf(crop).getResultCode(), result);
        File wallpaper = new File(Environment.getExternalStorageDirectory(), "Zenmemex/Chat Wallpaper/chat.jpg");
        // The crop result gives the cropped file's path; the wallpaper file must be non-empty and
        // byte for byte equal to it.
        File cropped = new File(CropImage.getActivityResult(result).getUri().getPath());
        assertTrue(wallpaper.length() > 0);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), Files.readAllBytes(wallpaper.toPath()));
    }
}

/*
 * Exercises profile editing through the UI. The editor helper goes from home to the user's own
 * ProfilePage, opens the edit sheet from the cover, picks row 3 and builds whichever editor
 * activity that row starts, so each user type lands in its own editor. The player test picks a
 * gallery image and passes it through the cropper's result. It then edits fields, saves from the
 * menu, checks the record and the recorded /api/editplayer call, and logs in again to see the
 * values reloaded. The team test reaches its editor from the About tab instead, and AppHost.settle
 * is called after each test.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenmemex.R;
import com.zenmemex.activities.EditPlayerProfile;
import com.zenmemex.activities.EditTeamProfile;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.fragments.AboutFragment;
import com.zenmemex.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.StandInRunner;

/** Edit profile: the own page's edit sheet, the editor of the user's type, a new picture and Save. */
@RunWith(StandInRunner.class)
public class EditProfileJobTest {

    private final Backend backend = Backend.shared();
    private final Accounts accounts = backend.area(Accounts.class);

    /** Opens the own page's edit sheet, picks its "edit profile info" row and answers the editor it starts. */
    static Activity editor(HomeActivity home) throws Exception {
        home.mProfile.performClick();
        ProfilePage own = ProfileJobTest.opened(home);
        own.findViewById(R.id.layout_edit_cover).performClick();
        ListView sheet = (ListView) own.getWindow().getDecorView().findViewById(R.id.dialogplus_list);
        // Row 3 of the sheet's list is taken as the edit-profile-info entry, so this index depends
        // on the sheet's row order.
        sheet.performItemClick(null, 3, 3);
        Intent next = shadowOf(own).getNextStartedActivity();
        // The class is resolved from the started intent's component, so the helper returns the
        // editor the row chose for this user's type.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @After
    public void settleRequests() throws Exception {
        AppHost.settle();
    }

    @Test
    public void playerChangesHisNamesAndPictureAndSeesThemAgainAfterTheNextLogin() throws Exception {
        Accounts.User player = accounts.add("keeper" + System.nanoTime(), "Save#2026x", "player");
        Activity editor = editor(ProfileJobTest.home(player));
        assertEquals(EditPlayerProfile.class, editor.getClass());

        editor.findViewById(R.id.editProfile).performClick();
        // Item 1 of the picture dialog leads to the gallery intent taken on the next line.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        File photo = new File(editor.getCacheDir(), "keeper.png");
        // ImageIO writes a real 40 by 30 PNG, so the file handed back from the gallery can be read
        // by the cropper.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result makes the editor start the cropper for result; the test builds the
        // cropper from that intent.
        Intent cropping = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(editor).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Waiting for avatar_url keeps the field edits and save below from overlapping the picture
        // upload.
        AppHost.waitFor(() -> !player.get("avatar_url").isEmpty());

        ((EditText) editor.findViewById(R.id.player_lname)).setText("Banks");
        ((EditText) editor.findViewById(R.id.player_alias)).setText("The Wall");
        ((EditText) editor.findViewById(R.id.status)).setText("Ready for derby day");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AppHost.waitFor(() -> "The Wall".equals(player.get("alias")));
        Call save = null;
        // The call list is read under its own lock because requests may append to it while the
        // test runs; the loop keeps the last /api/editplayer call for this player.
        synchronized (backend.calls) {
            for (Call call : backend.calls) {
                save = call.path.equals("/api/editplayer") && call.get("id").equals(player.id) ? call : save;
            }
        }
        assertEquals("Banks", player.get("lastName"));
        // No birthday was entered, so the save is expected to send it as an empty string.
        assertEquals("", save.get("birthday"));

        // Logging in again and reopening the editor and page checks that the saved values come
        // back from the backend.
        HomeActivity home = ProfileJobTest.home(player);
        Activity again = editor(home);
        assertEquals("Banks", ((EditText) again.findViewById(R.id.player_lname)).getText().toString());
        assertEquals("The Wall", ((EditText) again.findViewById(R.id.player_alias)).getText().toString());
        home.mProfile.performClick();
        ProfilePage page = ProfileJobTest.opened(home);
        assertEquals("Ready for derby day", ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        // ProfilePage.profile is a static field holding the loaded profile; a non-empty avatar url
        // shows the uploaded picture was kept.
        assertFalse(ProfilePage.profile.getData().getAvatar_url().isEmpty());
    }

    @Test
    public void teamEditsFromTheAboutTabAndSavesWithNothingFocused() throws Exception {
        Accounts.User team = accounts.add("harbour" + System.nanoTime(), "Team#2026x", "team");
        HomeActivity home = ProfileJobTest.home(team);
        home.mProfile.performClick();
        ProfilePage own = ProfileJobTest.opened(home);
        // A team's own page offers editing through the About tab's edit link, which must start
        // EditTeamProfile.
        ProfileJobTest.tab(own, AboutFragment.class).findViewById(R.id.tv_edit).performClick();
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(EditTeamProfile.class.getName(), next.getComponent().getClassName());

        Activity editor = Robolectric.buildActivity(EditTeamProfile.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.team_name)).setText("Harbour Athletic");
        // Save is clicked from the menu with no field focused; the wait confirms the new name
        // reached the team's record.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AppHost.waitFor(() -> "Harbour Athletic".equals(team.get("teamName")));
    }
}

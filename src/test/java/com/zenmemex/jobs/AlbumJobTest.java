/*
 * Runs the album feature end to end against the shared Backend. A new user signs in through
 * ProfileJobTest.home, creates an album with a camera photo from his profile, opens it, deletes
 * the photo and then the album. A second test deletes a seeded photo from the all-media tab.
 * Results are read straight from the Media area, and backend.calls records request paths.
 * AppHost.waitFor lets the looper and requests run until each expected state shows, and
 * settleRequests drains leftover requests after every test.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.AlbumPhotosActivity;
import com.zenmemex.activities.CreateAlbumActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.UserMediaActivity;
import com.zenmemex.fragments.AllMediaFragment;
import com.zenmemex.fragments.AlbumFragment;
import com.zenmemex.host.AppHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.Media;
import standin.StandInRunner;

/** Albums: the own Albums tab, a new album with a photo from the camera, its viewer, deleting the photo and the album. */
@RunWith(StandInRunner.class)
public class AlbumJobTest {

    /**
     * One Backend for all tests; its areas give typed access to accounts and media.
     */
    private final Backend backend = Backend.shared();
    private final Accounts accounts = backend.area(Accounts.class);
    private final Media media = backend.area(Media.class);

    /** Picks the first row of the bottom sheet the activity shows. */
    static void pickSheetRow(Activity activity) {
        ((ListView) activity.getWindow().getDecorView().findViewById(R.id.dialogplus_list)).performItemClick(null, 0, 0);
    }

    /**
     * Waits until requests have been quiet for 300 ms, so one test's late replies don't land in
     * the next.
     */
    @After
    public void settleRequests() throws Exception {
        AppHost.settle();
    }

    @Test
    public void fanCreatesAnAlbumWithAPhotoThenDeletesThePhotoAndTheAlbum() throws Exception {
        // The nanoTime suffix keeps the name unique, since the shared Backend keeps accounts
        // across tests.
        Accounts.User fan = accounts.add("snapper" + System.nanoTime(), "Snap#2026x", "user");
        HomeActivity home = ProfileJobTest.home(fan);
        // Registers an activity with an IMAGE_CAPTURE filter in the shadow package manager, so a
        // capture intent resolves to something.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capture);
        home.mProfile.performClick();
        // The controller is kept so the profile can be paused and resumed later, which makes it
        // reload.
        ActivityController<ProfilePage> own = Robolectric.buildActivity(ProfilePage.class, shadowOf(home).getNextStartedActivity()).setup();
        GridView grid = (GridView) ProfileJobTest.tab(own.get(), AlbumFragment.class).findViewById(R.id.photogridview);

        own.get().findViewById(R.id.createAlbum).performClick();
        Activity create = Robolectric.buildActivity(CreateAlbumActivity.class, shadowOf(own.get()).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.albumName)).setText("Derby day");
        create.findViewById(R.id.addPhotoToNewAlbum).performClick();
        // Picks the dialog's first entry; the next line then expects an activity started for a
        // result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Answers that request with RESULT_OK and a 40 by 30 bitmap under "data".
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        create.findViewById(R.id.createNewAlbum).performClick();
        // The create screen finishes once the album has been saved; only after that is the album
        // looked up.
        AppHost.waitFor(create::isFinishing);
        Media.Album album = albumOf(fan);
        assertEquals(1, album.photos.size());

        // Pausing and resuming the profile makes the grid load the new album.
        own.pause().resume();
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the adapter builds one.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity photos = Robolectric.buildActivity(AlbumPhotosActivity.class, shadowOf(own.get()).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 1);
        pager.getChildAt(0).findViewById(R.id.downArrow).performClick();
        pickSheetRow(photos);
        // Waits for both the stored album and the viewer's pager to lose the photo.
        AppHost.waitFor(() -> album.photos.isEmpty() && pager.getAdapter().getCount() == 0);

        // Calls the long-click listener directly; the bottom sheet it opens is then answered, and
        // its confirmation accepted.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        pickSheetRow(own.get());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> albumOf(fan) == null && grid.getAdapter().getCount() == 0);
        // Only requests made after this point are examined.
        int before = backend.calls.size();
        own.pause().resume();
        // The reload after resume fetches the album list again, and no further delete request is
        // sent for the removed album.
        AppHost.waitFor(() -> paths(before).contains("/api/albums"));
        assertFalse(paths(before).contains("/api/deletealbum"));
        assertTrue(grid.getAdapter().isEmpty());
    }

    @Test
    public void deletingAPhotoFromTheShowTabClosesItsViewer() throws Exception {
        // The album and its photo are put into Media before the user signs in, so the profile's
        // first load shows them.
        Accounts.User fan = accounts.add("shower" + System.nanoTime(), "Snap#2026x", "user");
        Media.Album album = new Media.Album("a" + fan.id, fan.id, "Away day", "");
        Map<String, String> photo = new LinkedHashMap<>();
        photo.put("id", "p" + fan.id);
        photo.put("name", "stand.png");
        photo.put("url", Backend.FILES_URL + "stand.png");
        album.photos.add(photo);
        media.albums.put(album.id, album);
        HomeActivity home = ProfileJobTest.home(fan);
        home.mProfile.performClick();
        ProfilePage own = ProfileJobTest.opened(home);
        RecyclerView shown = (RecyclerView) ProfileJobTest.tab(own, AllMediaFragment.class).findViewById(R.id.stagRecycleView);
        AppHost.waitFor(() -> shown.getChildCount() == 1);

        shown.getChildAt(0).findViewById(R.id.imgView).performClick();
        Activity viewer = Robolectric.buildActivity(UserMediaActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        ((ViewPager) viewer.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.downArrow).performClick();
        pickSheetRow(viewer);
        // The viewer closes once its only photo is deleted.
        AppHost.waitFor(viewer::isFinishing);
        assertTrue(album.photos.isEmpty());
    }

    /**
     * Copies backend.calls first, so calls appended by requests still running don't change the
     * list while it is read.
     */
    private List<String> paths(int from) {
        List<String> paths = new ArrayList<>();
        List<Call> calls = new ArrayList<>(backend.calls);
        for (Call call : calls.subList(from, calls.size())) {
            paths.add(call.path);
        }
        return paths;
    }

    /**
     * The first album owned by the user, or null when he has none.
     */
    private Media.Album albumOf(Accounts.User user) {
        for (Media.Album album : media.albums.values()) {
            if (album.ownerId.equals(user.id)) {
                return album;
            }
        }
        return null;
    }
}

/*
 * Tests the home activity under Robolectric. A fresh home is built before each test, and its
 * controller is kept so a test can pause and resume it. One test walks every button: three screen
 * launches, two store links, a share chooser, and a video pick whose result is fed back to open
 * Selection. Another test drops the network and resumes to swap the web view for the rating image.
 * The last two tests press back to cycle the "isexit" counter and check the rate dialog's width
 * and buttons.
 */
package video.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.photo.TestSupport.nextStarted;
import static video.photo.TestSupport.startedClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import video.photo.Images.Images;
import video.photo.settings.Settings;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class VidToPhotoTest {

    /**
     * Kept beside the activity so onlineShowsWebViewOfflineShowsRatingImage can run pause and
     * resume on the same instance.
     */
    ActivityController<VidToPhoto> controller;
    VidToPhoto home;

    @Before
    public void setUp() {
        TestSupport.directTasks();
        controller = Robolectric.buildActivity(VidToPhoto.class).setup();
        home = controller.get();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    @Test
    public void homeOpensEveryScreen() {
        // The app folder already exists once setup has finished, before any button is pressed.
        assertTrue(TestSupport.appFolder().isDirectory());
        click(R.id.videos);
        assertEquals(VidSelectVideo.class.getName(), startedClass(home));
        click(R.id.images);
        assertEquals(Images.class.getName(), startedClass(home));
        click(R.id.setting);
        assertEquals(Settings.class.getName(), startedClass(home));

        // Both rating entry points send the same store link for the package video.photo.
        click(R.id.rate);
        assertEquals("market://details?id=video.photo", nextStarted(home).getDataString());
        click(R.id.img_rating);
        assertEquals("market://details?id=video.photo", nextStarted(home).getDataString());
        click(R.id.share);
        // Sharing wraps the real send intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=video.photo"));

        click(R.id.folder);
        // The folder button starts a picker for a result, not a plain activity, so it is read from
        // the for-result queue.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(230, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        // Row id 7 in the media store shim; the path and name checked below come from this row,
        // found through the returned uri.
        Uri picked = TestSupport.mediaStore().add(7, "/videos/clip.mp4", "clip.mp4", 100, 1000);
        // Feeds RESULT_OK with the picked uri back to the home screen, the way the picker would
        // return it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.assertOpensSelection(home, "/videos/clip.mp4", "clip.mp4", picked);
    }

    @Test
    public void onlineShowsWebViewOfflineShowsRatingImage() {
        // Robolectric reports an active network by default, so home starts in its online layout.
        assertEquals(View.VISIBLE, home.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_rating).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; the pause and resume below show the layout is
        // chosen again on resume.
        shadowOf(manager).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.webview).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_rating).getVisibility());
    }

    /** "isexit" goes 0 (rate dialog), 1 (exit), 2 (exit, reset), so the dialog comes back every third press. */
    @Test
    public void backCyclesRateDialogAndExit() {
        // Each new activity below shares this preference file, so the counter carries over from
        // press to press.
        SharedPreferences prefs = home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Stored value after each press: 0 becomes 1 with the dialog, 1 becomes 2 and exits, 2
        // resets to 0 and exits, then 0 becomes 1 with the dialog again.
        int[] counts = {1, 2, 0, 1};
        for (int press = 0; press < 4; press++) {
            // A new activity for each press, because a press that exits leaves its activity
            // finishing.
            VidToPhoto screen = Robolectric.buildActivity(VidToPhoto.class).setup().get();
            // Clearing the shadow's dialog record means getLatestDialog returns null unless this
            // press showed one.
            ShadowDialog.reset();
            screen.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(press == 0 || press == 3, dialog != null);
            // The activity finishes exactly on the presses that show no dialog.
            assertEquals(dialog == null, screen.isFinishing());
            assertEquals(counts[press], prefs.getInt("isexit", -1));
            if (press == 0) {
                // On the default narrow test screen the dialog fills the window's width.
                assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
                // The save button opens the store link and closes the dialog.
                dialog.findViewById(R.id.tvSave).performClick();
                assertEquals("market://details?id=video.photo", nextStarted(screen).getDataString());
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    @Config(qualifiers = "w1000dp")
    public void rateDialogHasFixedWidthOnWideScreen() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a 1000dp-wide configuration the dialog takes a fixed 320 instead of matching the
        // parent.
        assertEquals(320, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.tvCancel).performClick();
        // Cancel in the rate dialog exits the app.
        assertTrue(home.isFinishing());
    }
}

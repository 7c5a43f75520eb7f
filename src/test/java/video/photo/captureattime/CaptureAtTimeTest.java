/*
 * Tests the screen that saves the frame at the video's current position. Setup opens it with a
 * video's extras; each capture clicks the capture button and drains queued work so the image is on
 * disk. Frames are registered per microsecond time with a distinct width. savedWidth then reads
 * back which frame each IMG file holds. The tests cover scrubbing and the thumbnail strip, the
 * ms-to-µs frame time, the done button's guard, and the back dialog that deletes the folder.
 */
package video.photo.captureattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.photo.TestSupport.idle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import video.photo.R;
import video.photo.TestSupport;
import video.photo.CaptureImages.ViewCaptureImages;

/** Capture the frame at the current position. */
@RunWith(RobolectricTestRunner.class)
public class CaptureAtTimeTest {

    static final String PATH = "/videos/clip.mp4";
    CaptureAtTime screen;

    /** Each frame of the video is told apart by its width. */
    static void addFrame(long timeUs, int width) {
        // Frame times are in microseconds; the height is fixed at 8, so only the width varies.
        ShadowMediaMetadataRetriever.addFrame(PATH, timeUs, Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888));
    }

    /**
     * IMG index counts captures from 0 in the order they were taken.
     */
    int savedWidth(int index) {
        File image = new File(new File(TestSupport.appFolder(), screen.projectName), "IMG" + index + ".jpg");
        return BitmapFactory.decodeFile(image.getPath()).getWidth();
    }

    void capture() {
        screen.findViewById(R.id.imgbtn_capture).performClick();
        idle();
    }

    @Before
    public void setUp() {
        TestSupport.directTasks();
        Intent intent = TestSupport.videoExtras(new Intent(), PATH, "clip.mp4", "content://media/external/video/media/1");
        screen = Robolectric.buildActivity(CaptureAtTime.class, intent).setup().get();
    }

    @Test
    public void captureAfterScrubSavesScrubbedFrameAndDoneOpensFolder() {
        addFrame(100_000, 10);
        addFrame(5_000_000, 30);
        VideoView video = screen.findViewById(R.id.videoView);
        // A 20 s duration, then the prepared callback with a null player, as if the video had
        // loaded.
        shadowOf(video).setDuration(20_000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Scrubbing to 5000 ms as a user change moves the capture point, so the 5 s frame (width
        // 30) is saved rather than the 0.1 s one.
        screen.onProgressChanged((SeekBar) screen.findViewById(R.id.sbVideo), 5000, true);
        capture();
        assertEquals(30, savedWidth(0));
        LinearLayout strip = screen.findViewById(R.id.lnr_snap_img_list);
        assertEquals(1, strip.getChildCount());
        // Measured unconstrained, the strip's first thumbnail still comes out 72 × 72, a size set
        // by the screen.
        strip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(72, strip.getChildAt(0).getMeasuredWidth());
        assertEquals(72, strip.getChildAt(0).getMeasuredHeight());

        screen.findViewById(R.id.imgbtn_done).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewCaptureImages.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.projectName, next.getStringExtra("projname"));
    }

    @Test
    public void frameTimeIsSecondsOfThePosition() {
        // The first capture runs before any scrub, at position 0; later ones use position × 1000
        // µs: 1000 ms becomes 1,000,000 µs and 93 ms becomes 93,000 µs.
        addFrame(0, 12);
        addFrame(1_000_000, 24);
        capture();
        screen.onProgressChanged((SeekBar) screen.findViewById(R.id.sbVideo), 1000, true);
        capture();
        addFrame(93_000, 36);
        screen.onProgressChanged((SeekBar) screen.findViewById(R.id.sbVideo), 93, true);
        capture();
        assertEquals(12, savedWidth(0));
        assertEquals(24, savedWidth(1));
        assertEquals(36, savedWidth(2));
    }

    @Test
    public void doneNeedsACaptureAndBackYesDeletesFolder() {
        // Done with no captures only shows this alert.
        screen.findViewById(R.id.imgbtn_done).performClick();
        assertEquals("Sorry , Capture Image?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        addFrame(0, 8);
        capture();
        File folder = new File(TestSupport.appFolder(), screen.projectName);
        assertTrue(folder.isDirectory());
        // Back after a capture asks first; the positive button removes the project folder and
        // closes the screen.
        screen.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(folder.exists());
        assertTrue(screen.isFinishing());
    }
}

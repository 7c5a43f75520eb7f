/*
 * Tests the screen that saves one frame per interval across a chosen range of a video. Setup opens
 * the screen with the video's extras and registers a 20 s duration for the path with Robolectric's
 * media player shadow. It then hands a prepared player to the VideoView's prepared listener, which
 * sets the range bar to 0–20000 ms. Each test then acts through the range bar, the interval seek
 * bar, the play and done buttons, or touch events on the bar. Saved frames are checked by the
 * width of the bitmap registered for each second.
 */
package video.photo.captureatinterval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.photo.TestSupport.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import video.photo.CaptureImages.ViewCaptureImages;
import video.photo.IBAR;
import video.photo.R;
import video.photo.TestSupport;

/** One frame per interval of the selected range. */
@RunWith(RobolectricTestRunner.class)
public class CaptureAtTimeIntervalTest {

    /**
     * One path keys the player info, the frame table and the metadata, so it must match the
     * videopath extra.
     */
    static final String PATH = "/videos/run.mp4";
    CaptureAtTimeInterval screen;
    VideoView video;
    IBAR bar;

    @Before
    public void setUp() throws Exception {
        TestSupport.directTasks();
        Intent intent = TestSupport.videoExtras(new Intent(), PATH, "run.mp4", "content://media/external/video/media/2");
        screen = Robolectric.buildActivity(CaptureAtTimeInterval.class, intent).setup().get();
        video = screen.findViewById(R.id.videoView);
        bar = screen.findViewById(R.id.seek_bar);
        // MediaInfo takes duration 20,000 ms and preparation delay 0; it is registered before
        // setDataSource, which looks the path up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(PATH);
        player.prepare();
        // The prepared listener is called by hand with the player, so the screen reads the 20 s
        // duration from it.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each run's images go in a folder named by the screen's projectName inside the app folder.
     */
    private File folder() {
        return new File(TestSupport.appFolder(), screen.projectName);
    }

    @Test
    public void savesOneFramePerIntervalOfTheRange() {
        assertEquals(0, bar.getLeftProgress());
        assertEquals(20_000, bar.getRightProgress());
        assertEquals("00:00:20", text(R.id.right_pointer));
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // One frame at every whole second from 0 to 20; frame times are in microseconds, and width
        // 10 + second marks which second was saved.
        for (int second = 0; second <= 20; second++) {
            ShadowMediaMetadataRetriever.addFrame(PATH, second * 1_000_000L,
                    Bitmap.createBitmap(10 + second, 8, Bitmap.Config.ARGB_8888));
        }
        bar.setLeftProgress(3000);
        bar.setRightProgress(13_000);
        // The label shows the starting interval of 2.0 s once the range is 3–13 s.
        assertEquals("2.0", text(R.id.snaptime));

        screen.findViewById(R.id.imgbtn_done).performClick();
        idle();
        // With a 2 s interval over 3–13 s the saved times are 3+2=5, 7, 9 and 11, so 13 itself is
        // not saved, and IMG0..IMG3 have widths 15, 17, 19, 21.
        int[] seconds = {5, 7, 9, 11};
        for (int i = 0; i < seconds.length; i++) {
            File image = new File(folder(), "IMG" + i + ".jpg");
            assertEquals(10 + seconds[i], BitmapFactory.decodeFile(image.getPath()).getWidth());
        }
        assertEquals(4, folder().list().length);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewCaptureImages.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.projectName, next.getStringExtra("projname"));
    }

    /** Under a locale that writes "10,0", the label still reads back as a number. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void intervalNotBelowTheRangeIsRejected() {
        // The same 10 s range as above, with the interval bar pushed to 100, which reads 10.0 s.
        bar.setLeftProgress(3000);
        bar.setRightProgress(13_000);
        ((SeekBar) screen.findViewById(R.id.seekbar_snap)).setProgress(100);
        assertEquals("10.0", text(R.id.snaptime));
        screen.findViewById(R.id.imgbtn_done).performClick();
        idle();
        // An interval equal to the range length is refused; the label falls back to 2.0 and
        // nothing is saved or opened.
        assertEquals("Snap time value lower than cutting duration..", ShadowToast.getTextOfLatestToast());
        assertEquals("2.0", text(R.id.snaptime));
        assertEquals(0, folder().list().length);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Sends one touch at x on the bar's vertical middle, with event time and meta state 0.
     */
    private void touch(int action, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    /**
     * Maps a time to a pixel: the track is inset 10dp at each end; e.g. width 1000 px at density 1
     * puts 10,000 ms at 10 + 980 × 0.5 = 500.
     */
    private float xOf(int ms) {
        float radius = 10 * screen.getResources().getDisplayMetrics().density;
        return radius + (bar.getWidth() - 2 * radius) * ms / 20_000f;
    }

    @Test
    public void draggingTheLeftThumbSeeksAndPlayStopsAtTheRightThumb() {
        // A press at the left end grabs thumb 1, the left one; 0 means none and 2 the right.
        touch(MotionEvent.ACTION_DOWN, xOf(0));
        assertEquals(1, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_MOVE, xOf(10_000));
        touch(MotionEvent.ACTION_UP, xOf(10_000));
        assertEquals(0, bar.getSelectedThumb());
        // Allows 100 ms of slack for the rounding between pixels and milliseconds.
        assertEquals(10_000, bar.getLeftProgress(), 100);
        // Dragging the left thumb also seeks the video to it.
        assertEquals(bar.getLeftProgress(), video.getCurrentPosition());
        assertEquals("00:00:10", text(R.id.left_pointer));
        // A press at 19,000 ms is nearer the right thumb at 20,000 than the left one at 10,000, so
        // thumb 2 moves.
        touch(MotionEvent.ACTION_DOWN, xOf(19_000));
        touch(MotionEvent.ACTION_MOVE, xOf(15_000));
        assertEquals(2, bar.getSelectedThumb());
        assertEquals(15_000, bar.getRightProgress(), 100);

        // Playing starts from the left thumb's position.
        screen.findViewById(R.id.btnPlayVideo).performClick();
        assertTrue(video.isPlaying());
        assertEquals(bar.getLeftProgress(), video.getCurrentPosition());
        // While playing, the bar refuses touches.
        assertFalse(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xOf(0), 1, 0)));
        // Jumping to the right thumb and letting 100 ms of main-looper time pass stops playback at
        // the range's end.
        video.seekTo(bar.getRightProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(video.isPlaying());
        assertFalse(screen.isPlaying);
        // Once playback has stopped, the bar takes touches again.
        assertTrue(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xOf(0), 1, 0)));
    }

    @Test
    public void formatsRangeTimesAndSnapTimes() {
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s; without padding hours and minutes stay bare
        // but seconds keep two digits, and 9,999 ms truncates to 9 s.
        assertEquals("01:02:05", CaptureAtTimeInterval.formatTime(3_725_000, true));
        assertEquals("1:2:05", CaptureAtTimeInterval.formatTime(3_725_000, false));
        assertEquals("00:00:09", CaptureAtTimeInterval.formatTime(9_999, true));
        ((SeekBar) screen.findViewById(R.id.seekbar_snap)).setProgress(0);
        // Bar progress 0 reads 0.1 s, progress 100 read 10.0 above, and formatSnapTime(5) gives
        // 0.5.
        assertEquals("0.1", text(R.id.snaptime));
        assertEquals("0.5", screen.formatSnapTime(5));
    }
}

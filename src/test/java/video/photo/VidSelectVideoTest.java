/*
 * Drives the video-list screen under Robolectric. The first test seeds the media store shim with
 * two videos, one of them empty, and builds the screen. It then checks that the list holds one row
 * with name, duration, size and a decoded thumbnail, and that tapping the row opens Selection with
 * that video's path, name and uri. The second test pins formatFileSize to worked byte counts in
 * both unit systems.
 */
package video.photo;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The media store's videos, and a tap that opens Selection. */
@RunWith(RobolectricTestRunner.class)
public class VidSelectVideoTest {

    /**
     * Reads a row's label as a plain string; the id must name a TextView, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Native graphics decode the media store's thumbnail, as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsVideosWithThumbnailAndSizeAndOpensSelection() throws Exception {
        TestSupport.directTasks();
        TestSupport.MediaStoreProvider mediaStore = TestSupport.mediaStore();
        // Arguments are row id, path, name, size in bytes and duration in ms: 125,000 ms is 2 min
        // 5 s, giving "02:05", and 1,500,000 bytes over 1000 gives "1.5 MB".
        Uri uri = mediaStore.add(4, "/videos/beach.mp4", "beach.mp4", 1_500_000, 125_000);
        // A zero-byte entry; the count of one below shows it never reaches the list.
        mediaStore.add(5, "/videos/empty.mp4", "empty.mp4", 0, 9_000);
        VidSelectVideo screen = Robolectric.buildActivity(VidSelectVideo.class).setup().get();
        // Run after setup and before the adapter is read, so work queued while the screen started
        // has had its turn.
        TestSupport.idle();

        ListView list = screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("beach.mp4", text(row, R.id.tv_videoName));
        assertEquals("Time : 02:05", text(row, R.id.fileduration));
        assertEquals("Size : 1.5 MB", text(row, R.id.filesize));
        ImageView thumb = row.findViewById(R.id.img_thumbnail);
        // The thumbnail may be set after the row is built, so the test waits for a bitmap before
        // measuring it.
        TestSupport.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        row.performClick();
        TestSupport.assertOpensSelection(screen, "/videos/beach.mp4", "beach.mp4", uri);
    }

    @Test
    public void formatFileSizeUsesSiOrBinaryUnits() {
        // 999 stays in bytes, 1500/1000 = 1.5 kB; binary mode keeps 1000 under 1024 as bytes and
        // 1536/1024 = 1.5 KiB; 2L << 30 needs a long, because 2 << 30 as an int overflows to a
        // negative value.
        assertEquals("999 B", VidSelectVideo.formatFileSize(999, true));
        assertEquals("1.5 kB", VidSelectVideo.formatFileSize(1500, true));
        assertEquals("1000 B", VidSelectVideo.formatFileSize(1000, false));
        assertEquals("1.5 KiB", VidSelectVideo.formatFileSize(1536, false));
        assertEquals("2.0 GiB", VidSelectVideo.formatFileSize(2L << 30, false));
    }
}

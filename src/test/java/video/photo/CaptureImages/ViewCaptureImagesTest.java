/*
 * Builds the capture grid for one project folder, then checks its cell count, that a thumbnail tap
 * opens the viewer, and that back goes home.
 */
package video.photo.CaptureImages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.photo.TestSupport.nextStarted;

import android.content.Intent;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.photo.Images.ViewCaptureActvity;
import video.photo.R;
import video.photo.TestSupport;
import video.photo.VidToPhoto;

/** The captures of one project. */
@RunWith(RobolectricTestRunner.class)
public class ViewCaptureImagesTest {

    @Test
    public void gridShowsTheFolderJpgsAndOpensTheViewer() throws Exception {
        // Three empty files, of which only the two .jpg ones should become grid cells.
        File folder = TestSupport.project("clip_Capture_1", "IMG0.jpg", "IMG1.jpg", "notes.txt");
        Intent intent = new Intent().putExtra("projname", "clip_Capture_1").putExtra("fromlist", false);
        ViewCaptureImages screen = Robolectric.buildActivity(ViewCaptureImages.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gvVideoList);
        assertEquals(2, grid.getAdapter().getCount());
        // imagePaths holds absolute paths under the project folder.
        assertTrue(screen.imagePaths.contains(new File(folder, "IMG1.jpg").getAbsolutePath()));

        // getView builds the first cell directly, so its thumbnail can be clicked without a layout
        // pass.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivVideoThumb).performClick();
        Intent viewer = nextStarted(screen);
        assertEquals(ViewCaptureActvity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("clip_Capture_1", viewer.getStringExtra("projname"));
        // The grid was opened with fromlist false, yet the viewer it starts gets true.
        assertTrue(viewer.getBooleanExtra("fromlist", false));

        screen.onBackPressed();
        Intent home = nextStarted(screen);
        assertEquals(VidToPhoto.class.getName(), home.getComponent().getClassName());
        // Both flags together, so home opens in a new task and the task holding this screen is
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}

/*
 * Creates three project folders with set modification times, opens the image list, and checks row
 * order, grid heights, opening the viewer from a cell, and deleting a project after confirmation.
 */
package video.photo.Images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.photo.TestSupport.nextStarted;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import video.photo.R;
import video.photo.TestSupport;

/** My images, one row per project folder. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Test
    public void listsProjectsNewestFirstOpensViewerAndDeletes() throws Exception {
        // a.txt is no image, so this project shows three cells.
        File newer = TestSupport.project("b_Capture_2", "IMG0.jpg", "IMG1.jpg", "IMG2.jpg", "a.txt");
        File older = TestSupport.project("a_Capture_1", "IMG0.jpg", "IMG1.jpg", "IMG2.jpg", "IMG3.jpg");
        File oldest = TestSupport.project("c_Capture_0");
        // Descending times give the expected order b, a, c, whatever order the folder names would
        // sort to.
        newer.setLastModified(1_700_000_000_000L);
        older.setLastModified(1_600_000_000_000L);
        oldest.setLastModified(1_500_000_000_000L);
        Images screen = Robolectric.buildActivity(Images.class).setup().visible().get();
        LinearLayout container = screen.findViewById(R.id.ll_container);
        String[] titles = {"b_Capture_2", "a_Capture_1", "c_Capture_0"};
        // Grid height is 250 for each started row of three images, and each cell fills its 250.
        int[] heights = {250, 500, 0};
        for (int i = 0; i < 3; i++) {
            View row = container.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tvMyProjectTitle)).getText().toString());
            GridView grid = row.findViewById(R.id.gvImageList);
            assertEquals(heights[i], grid.getLayoutParams().height);
            // The empty project has no cells, so only the first two rows check that the last cell
            // ends at the grid's bottom.
            if (grid.getChildCount() > 0) {
                assertEquals(heights[i], grid.getChildAt(grid.getChildCount() - 1).getBottom());
            }
        }

        GridView grid = container.getChildAt(0).findViewById(R.id.gvImageList);
        assertEquals(3, grid.getAdapter().getCount());
        // getView builds the second cell directly and clicks its thumbnail.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivVideoThumb).performClick();
        Intent viewerIntent = nextStarted(screen);
        assertEquals(ViewCaptureActvity.class.getName(), viewerIntent.getComponent().getClassName());
        // Opened from this list, the viewer gets fromlist false; the default of true makes a
        // missing extra fail.
        assertFalse(viewerIntent.getBooleanExtra("fromlist", true));
        ViewCaptureActvity viewer = Robolectric.buildActivity(ViewCaptureActvity.class, viewerIntent).setup().get();
        // The viewer, built from that intent, pages over the three images of the tapped project.
        assertEquals(3, viewer.pager.getAdapter().getCount());

        // Deletes the second row, a_Capture_1, once the dialog's positive button is pressed.
        container.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted to the main looper finish before the folder and rows are
        // checked.
        TestSupport.idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(2, container.getChildCount());
        // The row of c_Capture_0 moves up into the removed row's place.
        assertEquals("c_Capture_0", ((TextView) container.getChildAt(1).findViewById(R.id.tvMyProjectTitle)).getText().toString());
    }
}

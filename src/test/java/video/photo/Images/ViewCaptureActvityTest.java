/*
 * Drives the image viewer both through the capture grid and directly: opening on a tapped image,
 * sharing and deleting it, doing nothing for a project without images, and letting the pager leave
 * horizontal drags to a zoomed image until its edge. The last test builds multi-pointer touch
 * events by hand to pinch and pan a ZoomImageView.
 */
package video.photo.Images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static video.photo.TestSupport.nextStarted;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import video.photo.CaptureImages.ViewCaptureImages;
import video.photo.R;
import video.photo.TestSupport;

/** The viewer opens on the tapped image, pages through a project's images, shares and deletes the current one. */
@RunWith(RobolectricTestRunner.class)
public class ViewCaptureActvityTest {

    @Test
    public void pagesSharesAndDeletesTheCurrentImage() throws Exception {
        File folder = TestSupport.project("trip_Capture_5", "IMG0.jpg", "IMG1.jpg", "IMG2.jpg");
        Intent intent = new Intent().putExtra("projname", "trip_Capture_5");
        ViewCaptureImages grid = Robolectric.buildActivity(ViewCaptureImages.class, intent).setup().get();
        GridView thumbs = grid.findViewById(R.id.gvVideoList);
        // The third cell's click starts the viewer, which should open at index 2.
        thumbs.getAdapter().getView(2, null, thumbs).findViewById(R.id.ivVideoThumb).performClick();
        ViewCaptureActvity viewer = Robolectric.buildActivity(ViewCaptureActvity.class, nextStarted(grid)).setup().visible().get();
        assertEquals(3, viewer.pager.getAdapter().getCount());
        assertEquals(2, viewer.pager.getCurrentItem());
        // The viewer's current image is the grid's third path, inside the project folder.
        File current = new File(viewer.images.get(2).getPath());
        assertEquals(new File(grid.imagePaths.get(2)), current);
        assertEquals(folder, current.getParentFile());

        // A tap on the button's word reaches the button beneath it.
        TestSupport.tap(viewer.findViewById(R.id.imgbtn_share));
        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT, as a chooser does.
        Intent share = nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(current), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.imgbtn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, idling lets the delete finish: the file is gone, two images remain and
        // the viewer closes.
        TestSupport.idle();
        assertFalse(current.exists());
        assertEquals(2, folder.list().length);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareAndDeleteDoNothingWhenTheProjectHasNoImages() throws Exception {
        // notes.txt is no image, so the viewer has nothing to share or delete.
        TestSupport.project("empty_Capture_6", "notes.txt");
        Intent intent = new Intent().putExtra("projname", "empty_Capture_6").putExtra("fromlist", true);
        ViewCaptureActvity viewer = Robolectric.buildActivity(ViewCaptureActvity.class, intent).setup().get();
        viewer.findViewById(R.id.imgbtn_share).performClick();
        viewer.findViewById(R.id.imgbtn_delete).performClick();
        // Neither button started an activity or showed a confirmation dialog.
        assertNull(nextStarted(viewer));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Builds an event whose pointers have ids 0, 1, ... at the given x values, all at y 50; down
     * and event times are 0, precision is 1, and meta state, buttons, device, edge flags, source
     * and flags are 0.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The pager turns a drag into a swipe only when the image can't pan that way. */
    @Test
    public void zoomedImageTakesHorizontalDragsUntilItsEdge() {
        Context context = RuntimeEnvironment.getApplication();
        IxtendedViewPager pager = new IxtendedViewPager(context);
        ZoomImageView image = new ZoomImageView(context);
        new FrameLayout(context).addView(image);
        // A 200 x 100 bitmap in a 100 x 100 view fits at min(100/200, 100/100) = 0.5, so it is
        // drawn 100 x 50: as wide as the view and centred vertically, with no room to pan
        // sideways.
        image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        image.layout(0, 0, 100, 100);
        // Finger moving left (dx < 0) asks to pan toward the image's right edge.
        assertFalse(pager.canScroll(image, true, -5, 50, 50));
        // Neither direction can pan at fit scale, because the image's left edge is at 0 and its
        // right edge at 100.
        assertFalse(pager.canScroll(image, true, 5, 50, 50));

        // A pinch about the centre, from a 240 px span to 960 px, zooms four times.
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, -50));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, 150));
        // Both fingers stay symmetric about x 50, so the centroid pan is zero and only the zoom
        // moves the image; at scale 4 it is 400 x 200 and covers the view on both axes.
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -70, 170));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -430, 530));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -430, 530));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, -430));
        // Both side edges now lie outside the view, so drags either way pan the image.
        assertTrue(pager.canScroll(image, true, -5, 50, 50));
        assertTrue(pager.canScroll(image, true, 5, 50, 50));

        // A fresh down sets the last centroid to 0, so the move pans right by 1000, which
        // keepInside clamps to leave the left edge at 0.
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000));
        assertFalse(pager.canScroll(image, true, 5, 50, 50));
        assertTrue(pager.canScroll(image, true, -5, 50, 50));
        // This move pans left by 3000, clamped so that the right edge sits at 100 and the left
        // edge at -300.
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -2000));
        assertTrue(pager.canScroll(image, true, 5, 50, 50));
        assertFalse(pager.canScroll(image, true, -5, 50, 50));
    }
}

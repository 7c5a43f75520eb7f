/*
 * Opens Selection with a video's three extras and presses each mode button in turn. It checks that
 * the interval button starts CaptureAtTimeInterval and the time button starts CaptureAtTime, each
 * with the same three extras as strings.
 */
package video.photo.selectionoptions;

import static org.junit.Assert.assertEquals;
import static video.photo.TestSupport.nextStarted;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.photo.R;
import video.photo.TestSupport;
import video.photo.captureatinterval.CaptureAtTimeInterval;
import video.photo.captureattime.CaptureAtTime;

/** Each mode opens its capture screen with the video's three extras unchanged. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    @Test
    public void eachChoiceOpensItsCaptureScreen() {
        // TestSupport.videoExtras puts in the videopath, videoname and videouri keys read back
        // below.
        Intent intent = TestSupport.videoExtras(new Intent(), "/videos/a.mp4", "a.mp4", "content://media/external/video/media/3");
        Selection screen = Robolectric.buildActivity(Selection.class, intent).setup().get();
        // Parallel arrays: each button at index i should open the screen at index i.
        int[] buttons = {R.id.rippleinterval, R.id.rippletime};
        Class<?>[] screens = {CaptureAtTimeInterval.class, CaptureAtTime.class};
        for (int i = 0; i < 2; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent next = nextStarted(screen);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every key must come through unchanged in each launched intent.
            for (String key : new String[] {"videopath", "videoname", "videouri"}) {
                assertEquals(intent.getStringExtra(key), next.getStringExtra(key));
            }
        }
    }
}

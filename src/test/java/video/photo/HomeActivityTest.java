/*
 * Runs the splash under Robolectric's paused main looper and advances its clock past the
 * four-second delay in two steps.
 */
package video.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher shows the splash, then opens the home screen after 4 s. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void splashOpensHomeAfterFourSeconds() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity splash = controller.get();
        // 3900 ms is just short of the delay, so nothing has started and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 200 ms more brings the clock to 4100 ms, past the delay, so home starts and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VidToPhoto.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Drives the range bar's setters with max 1000 and min difference 100, and reads each pair passed
 * to the listener.
 */
package video.photo;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The range bar keeps its thumbs within 0..max and at least the min difference apart. */
@RunWith(RobolectricTestRunner.class)
public class IBARTest {

    @Test
    public void thumbsAreClampedAndReported() {
        IBAR bar = new IBAR(RuntimeEnvironment.getApplication(), null);
        int[] reported = new int[2];
        bar.setSeekBarChangeListener((left, right) -> {
            reported[0] = left;
            reported[1] = right;
        });
        bar.setMaxValue(1000);
        bar.setProgressMinDiff(100);
        // Right 2000 is clamped to max 1000, and left stays at 0.
        bar.setRightProgress(2000);
        assertArrayEquals(new int[] {0, 1000}, reported);
        // Left 950 is capped at 1000 - 100 = 900.
        bar.setLeftProgress(950);
        assertArrayEquals(new int[] {900, 1000}, reported);
        // Right 500 is raised to 900 + 100 = 1000, so the same pair is reported again.
        bar.setRightProgress(500);
        assertArrayEquals(new int[] {900, 1000}, reported);
        bar.setLeftProgress(-5);
        assertArrayEquals(new int[] {0, 1000}, reported);
        // With left at 0, right 50 is raised to the min difference, 100.
        bar.setRightProgress(50);
        assertArrayEquals(new int[] {0, 100}, reported);
    }
}

package video.photo;

import android.content.res.Resources;

/**
 * Screen size helpers read from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Whole display width in pixels, from the system's metrics rather than a window's size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // E.g. 8 dp at density 2.5 gives 20 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

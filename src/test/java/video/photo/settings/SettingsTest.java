/*
 * Checks that the settings screen shows the app folder path and sends the store and share intents.
 * A second test makes Robolectric refuse intents nothing can handle, so the store buttons must use
 * the web URL when no app takes market links.
 */
package video.photo.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static video.photo.TestSupport.nextStarted;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.photo.R;
import video.photo.TestSupport;

/** Settings show the app folder and send the like, share and rate intents. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsFolderAndSendsIntents() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        // The path label shows the same folder TestSupport reports as the app folder.
        assertEquals(TestSupport.appFolder().getPath(), ((TextView) screen.findViewById(R.id.txt_path)).getText().toString());

        screen.findViewById(R.id.like_us).performClick();
        assertEquals("market://details?id=video.photo", nextStarted(screen).getDataString());
        screen.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=video.photo", nextStarted(screen).getDataString());
        screen.findViewById(R.id.friends).performClick();
        // The friends button sends a chooser; the plain-text send intent sits inside it under
        // EXTRA_INTENT.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void storeLinksOpenTheWebStoreWhenNoAppHandlesMarketLinks() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        String web = "https://play.google.com/store/apps/details?id=video.photo";
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // nothing resolves, so the market link fails.
        shadowOf(screen.getApplication()).checkActivities(true);
        // Only the https store link resolves, so both buttons must fall back to it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());

        screen.findViewById(R.id.like_us).performClick();
        assertEquals(web, nextStarted(screen).getDataString());
        screen.findViewById(R.id.rate).performClick();
        assertEquals(web, nextStarted(screen).getDataString());
    }
}

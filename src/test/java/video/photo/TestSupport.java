/*
 * Supplies what the Robolectric tests need from the host. It offers a media store content provider
 * that answers video queries and thumbnail requests from an in-memory list, inline AsyncTask
 * execution, main-looper idling, a tap routed through the window, project folders of empty files
 * on external storage, and helpers that read the activity a screen started. Tests register the
 * media store before adding videos to it.
 */
package video.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import video.photo.selectionoptions.Selection;

/** What the host gives the app in the tests: a media store, task threads, storage. */
public final class TestSupport {

    /** The media store's videos as _id, _data, _display_name, _size, duration. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The position of each name here is also its index in a stored row, so query can map
         * projection columns onto rows.
         */
        static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "duration"};
        final List<Object[]> videos = new ArrayList<>();

        /** Adds a video and returns its content uri. */
        public Uri add(long id, String path, String name, long size, long duration) {
            // Values go in COLUMNS order; the uri ends in the id as text, which query matches
            // against.
            videos.add(new Object[] {id, path, name, size, duration});
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] video : videos) {
                // A uri ending in media lists every video; any other uri matches the one whose id
                // equals its last segment. Selection, arguments and sort order are not applied.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + video[0])) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : projection) {
                        int index = java.util.Arrays.asList(COLUMNS).indexOf(column);
                        row.add(index < 0 ? null : video[index]);
                    }
                }
            }
            return cursor;
        }

        /** Serves each video's thumbnail, a 40x30 PNG, as the media store does for loadThumbnail. */
        @Override
        public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) {
            try {
                File thumbnail = File.createTempFile("thumb", ".png");
                try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Length -1 is the unknown length, so the descriptor covers the file from offset 0
                // to its end.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
            } catch (IOException e) {
                // The override may only throw FileNotFoundException, so other IO failures are
                // wrapped in an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: no row is inserted, deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Registers an empty media store for this test. */
    public static MediaStoreProvider mediaStore() {
        // Registering under MediaStore.AUTHORITY sends the app's media store queries to this
        // provider.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Runs AsyncTask work at once on the calling thread. */
    public static void directTasks() {
        // Robolectric's paused AsyncTask then runs each background job on the thread that executes
        // the task, not on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        // Runs every main-looper task already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the image loader's threads have handed their work back. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, checking the condition before each sleep; if it
        // never holds, the loop returns without error after the last round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** A finger's tap at the middle of the view, through the window as a user's would go. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, because the root view dispatches events in those.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root lets hit testing pick the topmost view under the point, unlike
        // calling the view's own handler.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click on ACTION_UP, so idling runs it before the test checks.
        idle();
    }

    public static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "VideoToPhoto");
    }

    /** A project folder under the app folder holding the given (empty) files. */
    public static File project(String name, String... files) throws IOException {
        File folder = new File(appFolder(), name);
        // mkdirs also creates the app folder, and does nothing when the folder already exists.
        folder.mkdirs();
        for (String file : files) {
            // Opening and closing creates each file empty, or empties one that already exists.
            new FileOutputStream(new File(folder, file)).close();
        }
        return folder;
    }

    public static Intent nextStarted(Activity activity) {
        // Removes and returns the oldest recorded start, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String startedClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /** The next screen the activity started is Selection, with the video's three extras. */
    public static void assertOpensSelection(Activity activity, String path, String name, Uri uri) {
        Intent selection = nextStarted(activity);
        assertEquals(Selection.class.getName(), selection.getComponent().getClassName());
        assertEquals(path, selection.getStringExtra("videopath"));
        assertEquals(name, selection.getStringExtra("videoname"));
        // The uri extra is a string, so it is compared by its text.
        assertEquals(uri.toString(), selection.getStringExtra("videouri"));
    }

    public static Intent videoExtras(Intent intent, String path, String name, String uri) {
        return intent.putExtra("videopath", path).putExtra("videoname", name).putExtra("videouri", uri);
    }
}

/*
 * Lists the device's external-storage videos, newest first, and hands a chosen one to Selection.
 * onCreate sets up the title font, back button and banner ad, then starts VideoLoaderTask. The
 * task shows a blocking progress dialog, fills the shared videos list from the media store on a
 * worker thread, and only on the UI thread afterwards binds that list to a VideoAdapter.
 * openSelection passes a video's path, title and URI string under the same three keys that
 * VidToPhoto uses for a picked video.
 */
package video.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import video.photo.videolist.VideoAdapter;
import video.photo.videolist.VideoCursorHelper;
import video.photo.videolist.VideoItem;
import video.photo.selectionoptions.Selection;

public class VidSelectVideo extends Activity {

    ListView listView;
    ArrayList<VideoItem> videos;
    AdView adView;
    ImageButton backButton;

    /**
     * Picks the largest unit not above the size. For 1,500,000 with si true, unit is 1000 and exp
     * is 2, giving prefix M and "1.5 MB"; for 2048 with si false, unit 1024 and exp 1 give "2.0
     * KiB". Below one unit it returns plain bytes, such as "999 B". Even Long.MAX_VALUE gives exp
     * 6, the last prefix letter.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * p must be a valid index into videos, which stays empty until the loader task has finished.
     */
    public void openSelection(int p) {
        Intent i = new Intent(this, Selection.class);
        Bundle bundle = new Bundle();
        bundle.putString("videopath", videos.get(p).path);
        bundle.putString("videoname", videos.get(p).title);
        bundle.putString("videouri", videos.get(p).thumbUrl);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectvideo);

        Typeface type = Typeface.createFromAsset(getAssets(), "appfonts.otf");

        TextView title = (TextView) findViewById(R.id.textView1);
        title.setTypeface(type);

        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VidSelectVideo.this.finish();
            }
        });

        adView = (AdView) this.findViewById(R.id.adView3);
   	 	// The request is tagged for child-directed treatment.
   	 	AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
   	  adView.loadAd(request);
        listView = (ListView) findViewById(R.id.listview);

        videos = new ArrayList<VideoItem>();
        // Loading runs off the UI thread; videos is created first so the task appends to a
        // non-null list.
        new VideoLoaderTask().execute();
    }

    class VideoLoaderTask extends AsyncTask<Void, Void, Boolean> {

        Cursor videoCursor = null;

        /**
         * Runs on the worker thread and returns true however many rows match. Each row's content
         * URI is built from EXTERNAL_CONTENT_URI plus the row id and stored as the item's
         * thumbnail URL.
         */
        protected Boolean loadVideos(Void... v) {
            String[] external = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
            // Sorted by DATE_TAKEN descending, so the newest videos come first in the list.
            videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, external, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (videoCursor.moveToFirst()) {
                String title, path, duration, size, thumb;
                Long miliseconds;
                do {
                    thumb = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoCursorHelper.readId(videoCursor)).toString();
                    int titleColIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                    int dataColIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);

                    int durationColIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int sizeColIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

                    title = videoCursor.getString(titleColIndex);
                    path = videoCursor.getString(dataColIndex);
                    miliseconds = videoCursor.getLong(durationColIndex);
                    // Minutes are not split into hours: 125000 ms gives "02:05", and 3700000 ms
                    // gives "61:40".
                    duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(miliseconds), TimeUnit.MILLISECONDS.toSeconds(miliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(miliseconds)));

                    long val = videoCursor.getLong(sizeColIndex);
                    // Rows with a size of zero or less are left out of the list.
                    if (val > 0) {
                        size = formatFileSize(val, true);
                        VideoItem item = new VideoItem(title, thumb, path, duration, size, null);
                        videos.add(item);
                    }
                } while (videoCursor.moveToNext());
            }
            return true;
        }
        private ProgressDialog progressDialog = null;

        /**
         * Dismisses the dialog if it is still up, then binds the now complete list to a new
         * adapter on the UI thread.
         */
        protected void showVideos(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            VideoAdapter adapter = new VideoAdapter(VidSelectVideo.this, videos);
            listView.setAdapter(adapter);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadVideos(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showVideos(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VidSelectVideo.this);
            progressDialog.setMessage("Loading Video...");
            // Not cancelable, so the user cannot dismiss it before the list has loaded.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}

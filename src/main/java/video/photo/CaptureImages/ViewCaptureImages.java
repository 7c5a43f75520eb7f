/*
 * Shows the .jpg files of one project folder in a grid. The folder is found from the "projname"
 * extra under the app folder on external storage. onResume rebuilds the grid every time, so images
 * deleted in the viewer disappear on return. Tapping a thumbnail goes through openImage to
 * ViewCaptureActvity with fromlist true, and the viewer rebuilds the same folder path from the
 * name. Both back routes restart VidToPhoto in a fresh, cleared task.
 */
package video.photo.CaptureImages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import video.photo.Images.ViewCaptureActvity;
import video.photo.R;
import video.photo.VidToPhoto;

public class ViewCaptureImages extends Activity {

	ImageButton backButton;
	GridView imageGrid;
	String projectName;
	public ArrayList<String> imagePaths = null;
	CaptureThumbAdapter adapter;
	Boolean fromList = false;
	AdView adView;

	/**
	 * Builds the folder path and lists it. For example, dayPath "Trip" gives <external
	 * storage>/<app_folder_name>/Trip, and a null dayPath gives a folder ending in "null".
	 */
	private void loadImages(String dayPath) {
		final String path = Environment.getExternalStorageDirectory().getPath()
				+ "/" + getResources().getString(R.string.app_folder_name) + "/"
				+ dayPath;
		imagePaths = new ArrayList<String>();
		File folder = new File(path);
		// A missing or unlistable folder leaves imagePaths empty, so the grid is still given an
		// adapter and shows nothing.
		if (folder.exists()) {
			File list[] = folder.listFiles();
			for (int i = 0; list != null && i < list.length; i++) {
				File file = new File(path + "/" + list[i].getName());
				// Every entry is sent to the media scanner, not only the images kept below.
				scanFile(file);
				// The match is case-sensitive and needs no dot, so "a.JPG" is skipped while a name
				// like "xjpg" is kept.
				if (file.getName().endsWith("jpg")) {
					imagePaths.add(file.getAbsolutePath());
				}

			}
		}
		// A new adapter is set on each call, so the grid always reflects the list just built.
		adapter = new CaptureThumbAdapter(this, imagePaths);
		imageGrid.setAdapter(adapter);

	}

	/**
	 * Broadcasts a media-scan request so the system media index picks up the file at this URI.
	 */
	void scanFile(File f) {
		final Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(f));
		sendBroadcast(intent);

	}

	public void openImage(String imgpath) {
		Intent intent = new Intent(ViewCaptureImages.this,
				ViewCaptureActvity.class);
		// Concatenating with "" turns a null path into the text "null" rather than passing null.
		intent.putExtra("imgpath", "" + imgpath);
		intent.putExtra("projname", projectName);
		intent.putExtra("fromlist", true);
		startActivity(intent);
	}

    /**
     * Starts VidToPhoto with NEW_TASK and CLEAR_TASK, so the existing task is cleared and the back
     * stack ends at that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent( ViewCaptureImages.this, VidToPhoto.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        ViewCaptureImages.this.finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_displaycapture);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"appfonts.otf");
		TextView tv = (TextView) findViewById(R.id.textView1);
		tv.setTypeface(tf);

		backButton = (ImageButton) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

                Intent i = new Intent( ViewCaptureImages.this, VidToPhoto.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				ViewCaptureImages.this.finish();
			}
		});

		Intent i = getIntent();
		// This extra names the folder. It is also sent on to the viewer and used as the screen
		// title.
		projectName = i.getStringExtra("projname");
		Log.e("", "Proj name " + projectName);
		tv.setText(projectName);
		// fromList is read here but not used anywhere else in this class.
		fromList = i.getBooleanExtra("fromlist", false);
		imageGrid = (GridView) findViewById(R.id.gvVideoList);
		adView = (AdView) this.findViewById(R.id.adView3);
		// Each ad request is flagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		adView.loadAd(adRequest);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate has set imageGrid and projectName, which loadImages relies on.
		loadImages(projectName);
	}

}

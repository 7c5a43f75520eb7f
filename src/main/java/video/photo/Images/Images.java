/*
 * Lists each subfolder of the app folder on external storage as a project row, with a grid of its
 * .jpg images and a delete button. onResume rebuilds everything: loadProjects runs scanProjects to
 * fill folders, then makes a ProjectItem per folder with its image list. The rows are then
 * inflated into container. A thumbnail tap reaches openCapture through ImageListAdapter. Delete
 * asks for confirmation, removes the folder tree from storage and drops the row from the screen.
 */
package video.photo.Images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import video.photo.R;
import video.photo.videolist.ImageItem;
import video.photo.videolist.ProjectItem;

public class Images extends Activity {

	ImageButton backButton;
	LinearLayout container;
	LayoutInflater inflater;
	View rowView;
	/**
	 * Counts rows added, across every resume; it is never reset.
	 */
	int rowCount = 0;
	/**
	 * Overwritten for each row built in onResume, so it only refers to the last row.
	 */
	ProjectRowHolder row;
	ImageListAdapter imageAdapter;
	AdView adView;
	/**
	 * Filled by scanProjects, sorted by date, and also the list deleteProject removes from.
	 */
	private ArrayList<ProjectItem> folders;
	/**
	 * Rebuilt from folders on each loadProjects call. These are new ProjectItem objects, not the
	 * ones held in folders.
	 */
	private List<ProjectItem> projects;
	private InterstitialAd interstitialAd;

	/**
	 * Always returns true. The result is only a fresh projects list, in the order scanProjects
	 * sorted folders.
	 */
	private Boolean loadProjects() {
		projects = new ArrayList<ProjectItem>();
		projects.clear();
		scanProjects();

		for (ProjectItem folder : folders) {

			ProjectItem myProject = makeProject(folder.getTitle(), folder.getFolder(),
					folder.getDate());

			myProject.setClips(listProjectImages(myProject));

			projects.add(myProject);
		}

		return true;
	}

	/**
	 * Each ImageItem gets the file name, its absolute path and the project folder path. Only names
	 * ending in "jpg", checked case-sensitively, are kept.
	 */
	private List<ImageItem> listProjectImages(ProjectItem projectItem) {
		List<ImageItem> images = new ArrayList<ImageItem>();
		images.clear();
		File folder = new File(projectItem.getFolder());
		if (folder.exists()) {
			File list[] = folder.listFiles();
			// listFiles returns null when the path exists but cannot be listed; that lists nothing.
			for (int i = 0; list != null && i < list.length; i++) {
				File file = new File(projectItem.getFolder() + "/"
						+ list[i].getName());
				if (file.getName().endsWith("jpg")) {
					images.add(new ImageItem(file.getName(), file
							.getAbsolutePath(), projectItem.getFolder()));
				}

			}
		}

		return images;
	}

	private ProjectItem makeProject(String name, String path, String date) {
		ProjectItem projItem = new ProjectItem(name, path, date);
		return projItem;
	}

	/**
	 * Examples: 2.0 is whole, 2.333 is not. Infinity is rejected even though floor(Infinity)
	 * equals it. NaN fails the equality test, so it is not whole either.
	 */
	public static boolean isWholeNumber(double num) {
		return num == Math.floor(num) && !Double.isInfinite(num);
	}

	/**
	 * Only directories become projects; plain files in the app folder are ignored. If the base
	 * folder is missing, folders stays empty and no sort runs.
	 */
	private void scanProjects() {
		final String path = Environment.getExternalStorageDirectory().getPath()
				+ "/" + getResources().getString(R.string.app_folder_name);
		folders = new ArrayList<ProjectItem>();
		folders.clear();
		File baseFolder = new File(path);
		if (baseFolder.exists()) {
			File list[] = baseFolder.listFiles();
			for (int i = 0; list != null && i < list.length; i++) {
				File check = new File(path + "/" + list[i].getName());
				if (check.isDirectory()) {
					ProjectItem folder = new ProjectItem();
					folder.setTitle(list[i].getName());
					folder.setFolder(check.getPath());
					// The date is the last-modified time in milliseconds, stored as decimal text.
					folder.setDate("" + check.lastModified());
					folders.add(folder);
				}
			}
			Comparator<ProjectItem> comparator = new Comparator<ProjectItem>() {
				public int compare(final ProjectItem file1,
						final ProjectItem file2) {
					// The comparator works on text and puts file2 first, so larger date strings
					// come first. For millisecond strings of equal length, that means newest
					// first.
					return file2.getDate().compareTo(file1.getDate());
				}
			};

			Collections.sort(folders, comparator);
		}
	}

	private void deleteProject(ProjectItem project) {
		// Rebuilt from the project name rather than taken from project.getFolder(), so both must
		// name the same folder.
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ getResources().getString(R.string.app_folder_name) + "/"
				+ project.getTitle();
		File toDelete = new File(path);
		folders.remove(project);
		// A missing folder is left alone. The project has still been taken out of the in-memory
		// list.
		if (toDelete.exists()) {
			deleteRecursive(toDelete);
		}
	}

	/**
	 * The viewer is started first. The interstitial, if it has finished loading, is then shown
	 * over it. Null arguments become the text "null" through the "" concatenation.
	 */
	public void openCapture(String imagePath, String projName) {

		Intent intent = new Intent(Images.this, ViewCaptureActvity.class);
		intent.putExtra("imgpath", "" + imagePath);
		intent.putExtra("projname", "" + projName);
		intent.putExtra("fromlist", false);
		startActivity(intent);
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Goes depth-first, deleting children before their folder, since a folder that still has
	 * entries cannot be deleted. It stops at the first child that fails, returns false and leaves
	 * the remaining entries in place.
	 */
	public boolean deleteRecursive(File fileOrFolder) {
		boolean retVal = true;
		if (fileOrFolder.isDirectory()) {
			String children[] = fileOrFolder.list();
			for (int i = 0; i < children.length; i++) {
				retVal = deleteRecursive(new File(fileOrFolder, children[i]));
				if (retVal == false) {
					return false;
				}
			}
		}
		// The scan request is sent for this entry whether or not the delete worked. The returned
		// value is this entry's own delete result.
		Boolean res = fileOrFolder.delete();
		final Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(fileOrFolder));
		sendBroadcast(intent);
		retVal = res;
		return retVal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		Typeface tf = Typeface.createFromAsset(getAssets(), "appfonts.otf");
		TextView tv = (TextView) findViewById(R.id.textView1);
		tv.setTypeface(tf);

		backButton = (ImageButton) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Images.this.finish();
			}
		});

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		adView = (AdView) this.findViewById(R.id.adView3);
		AdRequest adRequest1 = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		adView.loadAd(adRequest1);

		container = (LinearLayout) findViewById(R.id.ll_container);

		// Stored for onResume, which inflates one row layout per project.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadProjects();
		// Clearing first stops rows from piling up on each resume.
		container.removeAllViews();
		for (ProjectItem project : projects) {

			row = new ProjectRowHolder();

			rowView = inflater.inflate(R.layout.row_myproj_list, null);
			int height = 0;
			List<ImageItem> images = project.getClips();
			// Height allows 250 px per row of three images. For 7 images: 7/3.0 = 2.333, which is
			// not whole, so +1 gives 3.333, and the int cast gives 3, times 250 = 750. For 6
			// images: 2 × 250 = 500. For 0 images: 0.
			double calcVal = (images.size() / 3.0);
			if (isWholeNumber(calcVal)) {
				// The cast applies to calcVal before the multiply, which truncates the row count.
				height = (int) calcVal * 250;
			} else {
				calcVal = calcVal + 1;
				height = (int) calcVal * 250;
			}
			Log.e("", " == height == " + height);

			row.imageGrid = (GridView) rowView.findViewById(R.id.gvImageList);
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, height);
			row.imageGrid.setLayoutParams(gridParams);
			imageAdapter = new ImageListAdapter(this, images);
			row.imageGrid.setAdapter(imageAdapter);
			imageAdapter.notifyDataSetChanged();
			row.imageGrid.invalidateViews();
			row.projectLayout = (LinearLayout) rowView
					.findViewById(R.id.llProjectList);
			row.titleView = (TextView) rowView
					.findViewById(R.id.tvMyProjectTitle);
			row.deleteButton = (ImageButton) rowView
					.findViewById(R.id.btnDelete);
			// The row view carries its project, and the delete button carries the row view. The
			// dialog handler reaches both through v, without relying on the shared row field.
			rowView.setTag(project);
			row.deleteButton.setTag(rowView);
			row.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								View row = (View) v.getTag();
								ProjectItem project = (ProjectItem) row
										.getTag();
								// The folder is deleted first, then the row is removed. The
								// projects list is not changed until the next onResume rebuild.
								deleteProject(project);
								Toast.makeText(getApplicationContext(),
										"Delete successfully..",
										Toast.LENGTH_SHORT).show();
								container.removeView(row);
								break;
							}
						}
					};
					AlertDialog.Builder aBuilder = new AlertDialog.Builder(
							v.getContext());
					aBuilder.setMessage("Delete this Capture?")
							.setPositiveButton("Yes", dialogClickListener)
							.setNegativeButton("No", dialogClickListener)
							.show();

				}
			});
			row.titleView.setText("" + project.getTitle());

			container.addView(rowView);
			rowCount++;

		}

	}

	/**
	 * A fresh holder is made for each row and used only while that row is built.
	 */
	class ProjectRowHolder {
		LinearLayout projectLayout;
		TextView titleView;
		ImageButton deleteButton;
		GridView imageGrid;

	}

}

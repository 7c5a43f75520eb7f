/*
 * Full-screen swipeable viewer for the .jpg images of one folder. It opens on the image named by
 * the imgpath extra and offers share and delete for the current page. onCreate reads the extras
 * and builds images through listImages. ImagePagerAdapter pages through that list, and both
 * buttons index the same list with pager.getCurrentItem(). The list is built once, in onCreate.
 */
package video.photo.Images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.photo.R;
import video.photo.videolist.ImageItem;

public class ViewCaptureActvity extends Activity {

    String imagePath;
    IxtendedViewPager pager;
    ImageButton backButton, deleteButton, shareButton;
    String projectName;
    /**
     * Shared by the pager adapter and both button listeners. It has to stay in step with the
     * pager's pages for getCurrentItem to index it correctly.
     */
    List<ImageItem> images;
    Boolean fromList = false;
    AdView adView;
    /**
     * Starts as the URI of the imgpath extra and is replaced by the current page's file each time
     * share is tapped.
     */
    Uri shareUri;

    View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no images the pager has no pages, so the get below would throw.
            if (images.isEmpty()) {
                return;
            }
            int position = pager.getCurrentItem();

            shareUri = Uri.parse("file://"
                    + images.get(position).getPath());

            final Intent shareIntent = new Intent(
                    Intent.ACTION_SEND);

            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    shareUri);
            startActivity(Intent.createChooser(shareIntent,
                    "Share Image"));

        }
    };

    View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (images.isEmpty()) {
                return;
            }
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // finish only schedules closing, so the code below still runs. Either
                            // branch deletes the current page's file and closes the screen;
                            // fromList only changes what is logged.
                            finish();

                            if (fromList) {
                                int position = pager
                                        .getCurrentItem();
                                imagePath = images.get(position)
                                        .getPath();
                                deleteCapture(imagePath);
                                finish();

                            } else {
                                Log.e("", "=== Home is Running ");
                                int position = pager
                                        .getCurrentItem();
                                imagePath = images.get(position)
                                        .getPath();
                                deleteCapture(imagePath);

                                finish();
                            }

                            break;
                    }
                }
            };
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(
                    ViewCaptureActvity.this);
            aBuilder.setMessage("Delete this Capture?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener)
                    .show();

        }
    };

    /**
     * With fromList true, path is a project name, so "Trip" becomes <external
     * storage>/<app_folder_name>/Trip. Otherwise path is used as a full folder path. Only names
     * ending in "jpg", checked case-sensitively, are kept.
     */
    private List<ImageItem> listImages(String path) {
        if (fromList) {
            path = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/"
                    + getResources().getString(
                    R.string.app_folder_name)
                    + "/" + path;

        }

        List<ImageItem> images = new ArrayList<ImageItem>();
        File folder = new File(path);
        if (folder.exists()) {
            File list[] = folder.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                File file = new File(path + "/"
                        + list[i].getName());
                if (file.getName().endsWith("jpg")) {
                    images.add(new ImageItem(file.getName(), file
                            .getAbsolutePath(), path));
                }

            }
        }

        return images;
    }

    /**
     * Does nothing when the file is already gone. The parameter hides the imagePath field.
     */
    public void deleteCapture(String imagePath) {
        File file = new File(imagePath);
        // The scan and the success toast follow only a delete that worked.
        if (file.exists() && file.delete()) {
            final Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(),
                    "Capture Deleted Successfully...",
                    Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycapture);

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "appfonts.otf");
        TextView tv = (TextView) findViewById(R.id.textView1);
        tv.setTypeface(tf);

        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        Intent intent = getIntent();
        projectName = intent.getStringExtra("projname");
        imagePath = intent.getStringExtra("imgpath");
        shareUri = Uri.parse("file://" + imagePath);
        // fromList has to be read before listImages, which uses it to decide how to interpret
        // projectName.
        fromList = intent.getBooleanExtra("fromlist", false);
        images = listImages(projectName);

        pager = (IxtendedViewPager) findViewById(R.id.view_pager);

        // The adapter is set before setCurrentItem, because the pager can only move to a page its
        // adapter reports.
        pager.setAdapter(new ImagePagerAdapter());
        // Opens on the page of the imgpath extra, or on the first image when none matches.
        int startPage = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getPath().equals(imagePath)) {
                startPage = i;
            }
        }
        pager.setCurrentItem(startPage);
        shareButton = (ImageButton) findViewById(R.id.imgbtn_share);
        deleteButton = (ImageButton) findViewById(R.id.imgbtn_delete);
        shareButton.setOnClickListener(shareClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        adView = (AdView) this.findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);

    }

    /**
     * Each page is a new ZoomImageView. The view is returned as the page's key object, so
     * isViewFromObject compares by identity and destroyItem removes that view from the container.
     */
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * These hold only the most recently created page and path; each createPage call overwrites
         * them.
         */
        ZoomImageView imageView;
        String imagePath;

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        public View createPage(ViewGroup container, final int position) {
            imagePath = images.get(position).getPath();
            imageView = new ZoomImageView(container.getContext());
            ImageLoader imageLoader = ImageLoader
                    .getInstance();
            // Uses the same load options as the thumbnail grid, so a cached thumbnail can be
            // reused here.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.trans)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.color.trans)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .delayBeforeLoading(100).postProcessor(null)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            imageLoader.displayImage("file://" + imagePath, imageView, options);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;

        }

    }

}

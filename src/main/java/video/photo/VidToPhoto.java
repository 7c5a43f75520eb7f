/*
 * Home screen from which the user either browses videos in VidSelectVideo or picks one with the
 * system picker and goes on to Selection. It also opens Images and Settings, and offers rate and
 * share actions. An interstitial ad loaded once in onCreate is shown after some of these
 * navigations, but only if it has finished loading. onResume checks the connection each time and
 * shows either a promo web view or a rating image. Back presses run a counter kept in the
 * "MyPrefs" preferences, so the rate dialog appears only on some exits.
 */
package video.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import video.photo.Images.Images;
import video.photo.selectionoptions.Selection;
import video.photo.settings.Settings;

public class VidToPhoto extends Activity {

    AdView adView;
    RippleView videosButton, imagesButton, folderButton, rateButton, shareButton, settingsButton;
    private InterstitialAd interstitialAd;
    /**
     * Refreshed from connectionChecker in each onResume.
     */
    Boolean isOnline = false;
    SharedPreferences prefs;
    ImageView ratingImage;
    WebView webView;
    ConnectionChecker connectionChecker;

    /**
     * Cycles the stored "isexit" count through 0, 1 and 2. At 0 it saves 1 and shows the dialog;
     * at 1 it saves 2 and finishes; at 2 it resets to 0 and finishes. So the dialog comes up on
     * every third back press, counting across launches.
     */
    private void showExitDialog() {
        int count = prefs.getInt("isexit", 0);
        Log.e("", "Count Rate " + count);
        if (count == 0) {
            count++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("isexit", count);
            // Saved before the dialog is shown, so the next back press takes the finish path
            // whichever button is chosen.
            editor.commit();
            final Dialog dialog = new Dialog(VidToPhoto.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_rate_us);
            // Neither back nor an outside tap closes it; the user must choose one of the two
            // buttons.
            dialog.setCancelable(false);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            params.copyFrom(window.getAttributes());
            // At 720 or more, the dialog gets a fixed 320 dp width; narrower screens use the full
            // width.
            if (ScreenUtils.getScreenWidth() >= 720) {
                params.width = ScreenUtils.dpToPx(320);
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);

            final TextView mNotNow, mRateNow;
            mNotNow = (TextView) dialog.findViewById(R.id.tvCancel);
            mRateNow = (TextView) dialog.findViewById(R.id.tvSave);
            mNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Not now also closes the home screen, ending the exit that opened the dialog.
                    VidToPhoto.this.finish();
                }
            });
            mRateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rate now leaves this activity open after the store page is launched.
                    openStorePage(VidToPhoto.this);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (count == 2) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("isexit", 0);
            editor.commit();
            finish();
        } else {
            count++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("isexit", count);
            editor.commit();
            finish();
        }

    }

    /**
     * Opens this app's store page. Like the web view handler, a device with nothing to handle
     * market links gets the web store page instead.
     */
    public static void openStorePage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public void createAppFolder() {
        // The folder sits at the external storage root under the app_folder_name string and is
        // made only if missing.
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_folder_name));
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so nothing happens.
        if (resultCode == RESULT_OK) {
            // 230 is the request code the folder button passes to startActivityForResult.
            if (requestCode == 230) {
                Uri selectedVideoUri = data.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
                // Only the first row of the picked URI is read, for its file path and display
                // name.
                Cursor cursor = VidToPhoto.this.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String selectedVideoPath = null;
                String selectedVideoName = null;
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedVideoPath = cursor.getString(columnIndex);
                int columnIndex1 = cursor.getColumnIndex(filePathColumn[1]);
                selectedVideoName = cursor.getString(columnIndex1);
                cursor.close();
                Log.e("", "path " + selectedVideoPath);
                Log.e("", "uri " + selectedVideoUri);
                Log.e("", "name " + selectedVideoName);
                Intent i = new Intent(VidToPhoto.this, Selection.class);
                Bundle bundle = new Bundle();
                bundle.putString("videopath", selectedVideoPath);
                bundle.putString("videoname", selectedVideoName);
                // Here the picker's own content URI is passed, while VidSelectVideo passes a
                // media-store URI built from the row id; both are sent as strings.
                bundle.putString("videouri", selectedVideoUri.toString());
                i.putExtras(bundle);
                startActivity(i);

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_vidtophoto_home);
        // Created before the first onResume, which reads it.
        connectionChecker = new ConnectionChecker(getApplicationContext());
        createAppFolder();

        Typeface type = Typeface.createFromAsset(getAssets(), "appfonts.otf");

        TextView title = (TextView) findViewById(R.id.textView1);
        title.setTypeface(type);

        // Set here because showExitDialog reads prefs on a back press, which can only come after
        // onCreate.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));
        AdRequest interstitialRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        // Loaded once here; each later show is skipped while isLoaded() is still false.
        interstitialAd.loadAd(interstitialRequest);

        ratingImage = (ImageView) findViewById(R.id.img_rating);
        webView = (WebView) findViewById(R.id.webview);

        videosButton = (RippleView) findViewById(R.id.videos);
        imagesButton = (RippleView) findViewById(R.id.images);
        folderButton = (RippleView) findViewById(R.id.folder);
        rateButton = (RippleView) findViewById(R.id.rate);
        shareButton = (RippleView) findViewById(R.id.share);
        settingsButton = (RippleView) findViewById(R.id.setting);
        videosButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {
                Intent intent = new Intent(VidToPhoto.this, VidSelectVideo.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });

        imagesButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {

                Intent intent = new Intent(VidToPhoto.this, Images.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        folderButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                // The result comes back through onActivityResult under request code 230.
                startActivityForResult(intent, 230);
            }
        });

        rateButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {
                openStorePage(VidToPhoto.this);
            }
        });

        shareButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text includes a web store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name)
                        + " .click the link to download now " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the target app for the text every time.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        settingsButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView view) {
                Intent intent = new Intent(VidToPhoto.this, Settings.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // The rating image is visible only when offline, and it opens the same store page as the
        // rate button.
        ratingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openStorePage(VidToPhoto.this);
            }
        });

        adView = (AdView) this.findViewById(R.id.adView3);
   	 	AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
   	  adView.loadAd(request);
        
        
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled so the remote promo page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page is shown only while online, as set in onResume.
        webView.loadUrl("https://promo.example/app/home.html");
        webView.setWebViewClient(new WebViewClient() {
            // Only market-scheme links are taken over; any other URL returns false, and the
            // WebView loads it itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The WebView's context is cast to Activity so it can start the store
                        // intent.
                        Activity host = (Activity) view.getContext();
                        host.startActivity(intent);
                        handled = true;
                    } catch (ActivityNotFoundException e) {
                        // Could not launch market, need to install 3rd party app to handle
                        // market url
                        Uri uri = Uri.parse(url);
                        view.loadUrl("https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        // The fallback page has already been loaded above, so the market URL counts
                        // as handled and the WebView does not try to load it over that page.
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Transparent so the layout behind shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back after the connection changes swaps the web view
        // and the rating image.
        isOnline = connectionChecker.isConnected();
        if (isOnline) {
            webView.setVisibility(View.VISIBLE);
            ratingImage.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            ratingImage.setVisibility(View.VISIBLE);
        }
    }

}

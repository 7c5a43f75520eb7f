/*
 * Shows an options screen for one video whose path, name and URI arrive as intent extras. The
 * video URI is loaded as a thumbnail into two promo images. Each of two ripple buttons opens a
 * capture screen, either capture at a time interval or capture at a set time, and forwards the
 * same three extras to it. An interstitial ad is requested on creation and shown after either
 * capture screen is started, if it has finished loading. A banner ad is also loaded at the bottom
 * of the flow.
 */
package video.photo.selectionoptions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import video.photo.R;

public class Selection extends Activity {
    ImageButton backButton;
    TextView intervalText, timeText;
    RippleView intervalRipple, timeRipple;
    ImageView promoImage1, promoImage2;
    /**
     * Holds the incoming intent extras; the three string fields below are copied from it once in
     * onCreate.
     */
    Bundle extras;
    String videoPath, videoName, videoUri;
    AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_options);
        // The typeface is loaded from assets once and reused for the heading and for the time and
        // interval labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "appfonts.otf");
        TextView head = (TextView) findViewById(R.id.textView1);
        head.setTypeface(typeface);
        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The interstitial is requested at startup so it has time to load before a button is
        // tapped; both listeners check isLoaded, so a tap before loading finishes just skips the
        // ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));
        AdRequest adRequest1 = new AdRequest.Builder().
                tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest1);
        // If no extras were passed, videoUri, videoPath and videoName stay null and are forwarded
        // as null into the next screen's bundle.
        extras = getIntent().getExtras();
        if (extras != null) {
            Log.e("", "video path " + extras.getString("videopath"));
            Log.e("", "video name " + extras.getString("videoname"));
            Log.e("", "video uri " + extras.getString("videouri"));
            videoUri = extras.getString("videouri");
            videoPath = extras.getString("videopath");
            videoName = extras.getString("videoname");
        }
        promoImage1 = (ImageView) findViewById(R.id.img_promo1);
        promoImage2 = (ImageView) findViewById(R.id.img_promo2);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Memory and disk caching let the second displayImage call for the same URI reuse the
        // first result; RGB_565 uses 2 bytes per pixel instead of 4, and the fade-in lasts 400 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();
        // Both promo images show the same videoUri.
        imageLoader.displayImage(videoUri, promoImage1, options);
        imageLoader.displayImage(videoUri, promoImage2, options);
        timeText = (TextView) findViewById(R.id.txt_time);
        intervalText = (TextView) findViewById(R.id.txt_interval);
        timeText.setTypeface(typeface);
        intervalText.setTypeface(typeface);
        intervalRipple = (RippleView) findViewById(R.id.rippleinterval);
        timeRipple = (RippleView) findViewById(R.id.rippletime);
        // onComplete runs once the ripple animation ends, not on the initial touch.
        intervalRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent i = new Intent(Selection.this, video.photo.captureatinterval.CaptureAtTimeInterval.class);
                Bundle b = new Bundle();
                b.putString("videopath", videoPath);
                b.putString("videoname", videoName);
                b.putString("videouri", videoUri);
                i.putExtras(b);
                // The capture screen is started first, and the interstitial is shown after it.
                startActivity(i);

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Uses the same extra keys as the interval branch, so both capture screens read identical
        // input; only the target class differs.
        timeRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent i = new Intent(Selection.this, video.photo.captureattime.CaptureAtTime.class);
                Bundle b = new Bundle();
                b.putString("videopath", videoPath);
                b.putString("videoname", videoName);
                b.putString("videouri", videoUri);
                i.putExtras(b);
                startActivity(i);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });
        adView = (AdView) this.findViewById(R.id.adView3);
        // The banner request carries the same child-directed tag as the interstitial request.
        AdRequest adRequest = new AdRequest.Builder().
                tagForChildDirectedTreatment(true).build();

        adView.loadAd(adRequest);
    }
}

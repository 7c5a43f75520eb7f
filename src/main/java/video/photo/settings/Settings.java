/*
 * Builds the settings screen. It shows the app's storage folder path, and its three ripple rows
 * either open the store page or share a download message. createAppFolder runs first in onCreate
 * because it sets the folder field that the path label reads. The like row and the rate row both
 * call the same VidToPhoto.openStorePage helper. A banner ad is loaded last.
 */
package video.photo.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import video.photo.R;
import video.photo.VidToPhoto;

public class Settings extends Activity {
    ImageButton backButton;
    Typeface typeface;
    TextView likeText, friendsText, rateText, descriptionText, pathText;
    RippleView friendsRipple, rateRipple, likeRipple;
    AdView adView;
    /**
     * Assigned only by createAppFolder; it stays null until that method has run.
     */
    File folder;
    /**
     * The path is the external storage root plus "/" plus the app_folder_name string resource;
     * mkdirs also creates any missing parent directories.
     */
    public void createAppFolder() {
        folder = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_folder_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        // Must run before pathText.setText below, which dereferences folder.
        createAppFolder();
        typeface = Typeface.createFromAsset(getAssets(), "appfonts.otf");
        TextView head = (TextView) findViewById(R.id.textView1);
        head.setTypeface(typeface);

        descriptionText = (TextView) findViewById(R.id.txt_des);
        pathText = (TextView) findViewById(R.id.txt_path);

        descriptionText.setTypeface(typeface);
        // Displays the full absolute folder path as built in createAppFolder.
        pathText.setText(folder.toString());
        pathText.setTypeface(typeface);

        likeText = (TextView) findViewById(R.id.txt_like);
        likeText.setTypeface(typeface);
        friendsText = (TextView) findViewById(R.id.txt_friends);
        friendsText.setTypeface(typeface);
        rateText = (TextView) findViewById(R.id.txt_rate);
        rateText.setTypeface(typeface);
        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        likeRipple = (RippleView) findViewById(R.id.like_us);
        friendsRipple = (RippleView) findViewById(R.id.friends);
        rateRipple = (RippleView) findViewById(R.id.rate);
        // Like and rate share one action, each passing this activity as the context for the store
        // helper.
        likeRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                VidToPhoto.openStorePage(Settings.this);
            }
        });

        friendsRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // The text is built from the app_name resource and the runtime package name, so
                // the message follows whatever build is installed. The chooser lets the user pick
                // any app that accepts plain text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });
        rateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                VidToPhoto.openStorePage(Settings.this);
            }
        });

        adView = (AdView) this.findViewById(R.id.adView3);
        // Banner request is tagged for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().
                tagForChildDirectedTreatment(true).build();

        adView.loadAd(adRequest);

    }
}

/*
 * Shows the splash layout with the screen kept awake, then after splashDelay milliseconds opens
 * VidToPhoto and finishes itself, so pressing back later never returns here.
 */
package video.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager.LayoutParams;

public class HomeActivity extends Activity {
	
	private static int splashDelay = 4000;
	
	@Override
	public void onBackPressed() {
		finish();
		// Ends the whole process, so a delayed Runnable still pending never opens VidToPhoto.
		System.exit(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The Handler is created on the main thread, so the Runnable runs on the UI thread once
		// the 4000 ms delay has passed.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				Intent intent = new Intent(HomeActivity.this, VidToPhoto.class);
				startActivity(intent);
				HomeActivity.this.finish();
		}
		}, splashDelay);
		}
	
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		}
	
	@Override
	protected void onStop() {
		getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
}

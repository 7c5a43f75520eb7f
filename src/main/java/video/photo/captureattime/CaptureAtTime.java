/*
 * Plays a video chosen elsewhere and saves still frames, taken at the current playback position,
 * as JPEGs in a new folder for each session under the app's storage folder. Those frames are shown
 * in a horizontal strip. The capture button turns currentPosition into a seconds string in
 * frameTime. LoadFrameTask then extracts the frame, saves it and rescans the folder on a
 * background thread, and rebuilds the strip on the UI thread. currentPosition is shared by the
 * progress runnable, the seek bar callback and onPrepared. Done or a thumbnail tap opens
 * ViewCaptureImages for the folder, and Back can delete it.
 */
package video.photo.captureattime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import video.photo.CaptureImages.ViewCaptureImages;
import video.photo.R;

/**
 * The activity is its own seek bar listener, but only onProgressChanged does any work.
 */
public class CaptureAtTime extends Activity implements SeekBar.OnSeekBarChangeListener   {
	
	Typeface typeface;
	TextView titleView;
	/**
	 * frameTime holds the capture time as text in seconds. projectName is both the session folder
	 * name and the value passed to ViewCaptureImages.
	 */
	String videoUri, videoPath, videoName, projectName, frameTime;
	AdView adView;
	
    VideoView videoView;
    LinearLayout imageListLayout;
    HorizontalScrollView scrollView;
    ImageButton playButton, captureButton, doneButton , backButton;
    
    SeekBar seekBar;
    
    TextView leftPointer, rightPointer;
    ImageView screenView;
    
    Bundle extras;
    LayoutInflater inflater;
    
    /**
     * True while the video is meant to be playing. The play button toggles it, and onCompletion
     * flips it back.
     */
    public Boolean playing = false;
    /**
     * Playback position in milliseconds that the next capture uses. It is set by onPrepared, the
     * progress runnable and seek bar drags.
     */
    int currentPosition;
    
    public ArrayList<String> imagePaths = null; 
    
	public Handler handler = new Handler();
	/**
	 * Suffix for the next saved file name. It only grows during a session, so captures land in
	 * IMG0.jpg, IMG1.jpg and so on.
	 */
	int imageCounter = 0;
	
	/**
	 * Video length in milliseconds. It stays 0 until onPrepared runs.
	 */
	public int duration = 0;
	   
	/**
	 * Opens a retriever on the video file and decodes one frame; frameTime here is in
	 * microseconds.
	 */
	private Bitmap extractFrame(String videoPath, long frameTime)   {
		
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		// OPTION_CLOSEST asks for the frame nearest the time rather than the nearest sync frame,
		// so the capture matches the shown position.
		Bitmap bmFrame = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);
		// The retriever is released before returning. Only the bitmap is kept.
		// release() declares IOException on newer SDKs.
		try {
			retriever.release();
		} catch (java.io.IOException e) {
		}
		return bmFrame;

    }
	
	/**
	 * Writes the bitmap as a JPEG at quality 90 into the session folder, then asks the media
	 * scanner to index it. Write errors are only printed.
	 */
	private void saveBitmap(Bitmap bitmap) {
		
		String path = android.os.Environment.getExternalStorageDirectory().getPath() + "/"+ getResources().getString(R.string.app_folder_name) 
				                         +"/" + projectName + "/IMG" + imageCounter +".jpg";
		// The counter advances before the write, so a failed write still uses up its number.
		imageCounter++;
		File imageFile = new File(path);
		
		// Any stale file with the same name is removed first, so the new frame replaces it.
		if (imageFile.exists()) {

			imageFile.delete();
			
		}
		
		try (FileOutputStream fout = new FileOutputStream(imageFile)) {

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();

		} 
		catch (Exception e) {
			e.printStackTrace();
		}  

		// Below KitKat, a whole-volume MEDIA_MOUNTED broadcast is sent instead of a single-file
		// scan.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			 Uri contentUri = Uri.fromFile(imageFile);
			 mediaScanIntent.setData(contentUri);
			 this.sendBroadcast(mediaScanIntent);
		 }
		 else   { 
			 sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(imageFile)));
		 }

	}
	
    /**
     * Raw AsyncTask that does extract, save and reload off the UI thread, then redraws the strip
     * in onPostExecute.
     */
    class LoadFrameTask extends AsyncTask  {
        
        protected Boolean extractAndLoad(Void... arg0) {
        	
        	// frameTime holds seconds with millisecond fraction; the retriever expects microseconds
        	Bitmap bm = extractFrame(videoPath, (long) (Double.parseDouble(frameTime) * 1000L * 1000L));
            saveBitmap(bm);
            loadImages(projectName);
            return true;
            
        }
        
        /**
         * Runs on the UI thread. It clears the strip and adds one row per path in imagePaths, so
         * the strip always mirrors the folder as last listed.
         */
        protected void showImages(Boolean result){
        	
        	imageListLayout.removeAllViews(); 
        	for (int i=0; i<imagePaths.size(); i++) {
        		
        		Log.e("", "File path "+ imagePaths.get(i));
        		addImageRow(i, imagePaths.get(i));
        		
        	}
        	
        }
        
        @Override
        protected void onPreExecute() {
              
        }

        @Override
        protected Object doInBackground(Object[] values) {
            
        	// The cast works because execute is always called with a Void[] array. Any other array
        	// type would throw here.
        	return extractAndLoad((Void[]) values);
        }

        @Override
        protected void onPostExecute(Object result) {
            
        	showImages((Boolean) result);
        	
        }
    }
	
    View.OnClickListener captureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			createFolder();
			
			// Converts milliseconds to a "seconds.millis" string. For example, 12345 ms gives
			// atTime 12, substring "345" and frameTime "12.345"; 93 ms is padded to "0.093".
			// LoadFrameTask turns that back into 12345000 µs.
			int atTime = (currentPosition/1000);
			
			frameTime = ""+(currentPosition);
			
			// At position 0 the string stays "0", which parses to time zero.
			if(currentPosition!=0) {
				
			String frameTimeSec = ("00" + frameTime).substring(frameTime.length()-1);
				frameTime = atTime + "." + frameTimeSec;	
				
			}
			else {
				
				frameTime = ""+(atTime);
				
			}

			Log.e("" , "Time at "+ frameTime);
			
			// Logs whole seconds only, because longValue truncates: "12.345" logs 12000000. The
			// task itself keeps the fraction.
			Log.e("" , "Current Time"+ ((1000L)*(1000L)*(new Float(frameTime)).longValue()));
			
			// The task reads frameTime and projectName as fields, so they must be set before it
			// starts.
			new LoadFrameTask().execute(new Void[0]);
			
		}
	};
	
	View.OnClickListener playClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {

				// Start branch: resume from the seek bar's position, hide the still image and
				// begin polling progress every 200 ms.
				if (!playing) {

					Log.e("", "=== 1 ==");

					videoView.setVisibility(View.VISIBLE);

					videoView.seekTo(seekBar.getProgress());

					videoView.start();

					screenView.setVisibility(View.GONE);

					handler.postDelayed(progressRunnable, 200);
					
					videoView.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.VISIBLE);

					playButton.setBackgroundResource(R.mipmap.pause);


				} else {

					Log.e("", "=== 2 ==");

					// Pause branch: stop polling and show the still image again in place of the
					// video view.
					videoView.pause();
					handler.removeCallbacks(progressRunnable);
					videoView.setVisibility(View.GONE);
					playButton.setVisibility(View.VISIBLE);
					screenView.setVisibility(View.VISIBLE);

					playButton.setBackgroundResource(R.mipmap.play);

				}

				// Flipped only after a branch succeeds. If an exception is thrown first, it is
				// logged and the flag keeps its old value.
				playing = playing ? false : true;

			} catch (Exception e) {

				Log.e("", "Error :" + e.getMessage());

			}

		}
	};

	/**
	 * Progress poller that re-posts itself every 200 ms while the video plays, keeping the seek
	 * bar, the left time label and currentPosition in step.
	 */
	public Runnable progressRunnable = new Runnable() {

		public void run() { 

			if (videoView.isPlaying()) {

				currentPosition = videoView.getCurrentPosition();
				
				int currentPos = videoView.getCurrentPosition();
				seekBar.setProgress(currentPos);
				try {
					leftPointer.setText("" + formatTime(currentPos));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Exact equality with duration resets the bar to zero and stops polling. Any other
				// position schedules the next tick.
				if (currentPos == duration) {

					seekBar.setProgress(0);
					leftPointer.setText("" + "00:00");
					handler.removeCallbacks(progressRunnable);

				} else {
					
					handler.postDelayed(progressRunnable, 200);

				}

			}
			else {
				
				// Once playback has stopped, the bar and label are pinned to the full duration and
				// polling ends.
				seekBar.setProgress(duration);
				try {
					leftPointer.setText("" + formatTime(duration));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				handler.removeCallbacks(progressRunnable);
				
			}

		}
	};
    
	/**
	 * Formats as minutes and remaining seconds: 125000 ms gives "02:05". Minutes are not wrapped
	 * at 60, so 3700000 ms gives "61:40".
	 */
	public String formatTime(long millis) {
		
	    return String.format("%02d:%02d",
	            TimeUnit.MILLISECONDS.toMinutes(millis),

	            TimeUnit.MILLISECONDS.toSeconds(millis) -
	            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

	    );
	    
	}
	
	 /**
	  * Deletes the session folder off the UI thread, then finishes the activity in onPostExecute.
	  */
	 class DeleteFilesTask extends AsyncTask   {

	        protected Boolean deleteAll(Void... arg0) {
	            
	        	deleteFolder(projectName);
	        	return true;
	        	
	        }

	        protected void finishActivity(Boolean result) {
	        	
	        	finish();
	        	
	        }

	        @Override
	        protected void onPreExecute() {

	        }

	        @Override
	        protected Object doInBackground(Object[] values) {

	            return deleteAll((Void[]) values);
	            
	        }

	        @Override
	        protected void onPostExecute(Object result) {

	        	finishActivity((Boolean) result);
	            
	        }
	 }
	 
	 /**
	  * Does nothing when the folder does not exist, for example if no frame was ever captured.
	  */
	 private void deleteFolder(String folderName) {
		 
			String path = Environment.getExternalStorageDirectory().getPath() 
					+ "/" + getResources().getString(R.string.app_folder_name)+"/"+folderName;
			
			File folderDir = new File(path);
			if(folderDir.exists()) {
				deleteRecursively(folderDir);
			}
			
	 }
	 
	 private void loadImages(String folderName) {
		 
			String path = Environment.getExternalStorageDirectory().getPath() 
					+ "/" + getResources().getString(R.string.app_folder_name)+"/"+folderName;
			
			// The list is rebuilt from disk on every call. Only names ending in "jpg" are kept,
			// and the order is whatever File.list returns. A new list is filled and swapped in at
			// the end, so the UI thread never sees one half built.
			ArrayList<String> paths = new ArrayList<String>();
			
			File folderDir = new File(path);
			
			if(folderDir.exists()) {
				
				// Every entry is sent to the media scanner, including names that are not kept.
				for (String imageFile : folderDir.list()) {
					
				   File f = new File(path + "/" + imageFile);
				   scanFile(f);
				   // The suffix test has no dot, so any name ending in "jpg" passes.
				   if(f.getName().endsWith("jpg")) {
					   
						paths.add(f.getAbsolutePath());
						
				   }
					
				}
				
			}
			imagePaths = paths;
			
	 }


	/**
	 * Inflates one thumbnail row for a saved image and appends it to the strip.
	 */
	public void addImageRow(final int position , final String path) {
		
          View mRowView = inflater.inflate(R.layout.row_snap_image, null);

          ImageView mImgView = (ImageView) mRowView.findViewById(R.id.imgview); 
		  ImageLoader imageLoader = ImageLoader.getInstance(); 
		  // Images are cached in memory and on disk, decoded as RGB_565 and faded in over 400 ms.
		  DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
          imageLoader.displayImage("file://" + path , mImgView, options);
          
          mRowView.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(View v) {
							
							if(videoView.isPlaying()) {
								
								videoView.pause();
								playButton.setBackgroundResource(R.mipmap.play);
								
							}
							// Tapping any thumbnail leaves the same way Done does. It pauses,
							// empties the list, opens ViewCaptureImages for the whole folder with
							// fromlist false, and finishes.
							imagePaths.clear();
							Intent i = new Intent(CaptureAtTime.this, ViewCaptureImages.class);
							i.putExtra("projname", "" + projectName);
							i.putExtra("fromlist" , false);
							startActivity(i);
							
						finish();
						
					}
			   });
       
		imageListLayout.addView(mRowView);
		
		// The scroll is posted with a delay so it runs after the new row is laid out, which keeps
		// the newest frame in view.
		scrollView.postDelayed(new Runnable() {
	        public void run() {
	        	scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	        }
	    }, 100L);
			
	}
    
	public String stripExtension(String path) {
		
		String filename = new File(path).getName();
		// Keeps everything before the first dot, so "a.b.mp4" becomes "a". A name with no dot is
		// kept whole.
		int dot = filename.indexOf(".");
		return dot < 0 ? filename : filename.substring(0, dot);
		
	}
	
	/**
	 * Binds the video file and its listeners. Duration and the seek bar's range are only known
	 * once onPrepared fires.
	 */
	public void setupVideo()  {
		
		videoView.setVideoPath(videoPath);
		// Before preparation the bar and video are both set to 100 ms.
		seekBar.setProgress(100);
		videoView.seekTo(100);
		
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		    
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {

				videoView.requestFocus();
				// Sets the seek bar maximum to the duration, so bar progress maps one-to-one to
				// milliseconds.
				duration = videoView.getDuration();
				currentPosition = videoView.getCurrentPosition();
				seekBar.setMax(duration);
				leftPointer.setText("00:00");
				
				try {
					
					rightPointer.setText(""+formatTime(duration));
					
				} catch (ParseException e) {
					
					e.printStackTrace();
					
				}

			}
		});
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
					
				videoView.setVisibility(View.GONE);
				screenView.setVisibility(View.VISIBLE);
				playButton.setBackgroundResource(R.mipmap.play);
				playButton.setVisibility(View.VISIBLE);
				videoView.seekTo(0);
				seekBar.setProgress(0);
				leftPointer.setText("00:00");
				handler.removeCallbacks(progressRunnable);
				// Playback was running, so this flips the flag back to false and the next tap
				// starts playback again.
				playing = !playing;
				
				
			}
		});
		
	}
	
	/**
	 * Finds the video in MediaStore by a LIKE match on its path and shows its MINI_KIND thumbnail
	 * as the still image. If no row matches, the image view is left unchanged.
	 */
	public void loadThumbnail(Context context , String filePath)  {
		
		Cursor cursor = managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.DATE_ADDED,
						MediaStore.Video.Media.ALBUM
						 },
				MediaStore.Video.Media.DATA + "  like ?",
				new String[] { "%" + filePath + "%" },
				" " + MediaStore.Video.Media._ID + " DESC");

		// Results are sorted by _ID descending, so when several rows match, the most recently
		// added one is used.
		if (cursor.moveToFirst()) {
			long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

			Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(
					getContentResolver(), id,
					MediaStore.Video.Thumbnails.MINI_KIND, null);

			screenView.setImageBitmap(curThumb);

		}
		
	}
	 
	/**
	 * Depth-first delete that returns whether this file was removed.
	 */
	public boolean deleteRecursively(File file)   {
		
	   if (file.isDirectory()) {
		   
		   for (String child : file.list()) {
			   
				   // The first child that cannot be deleted stops the walk. Later siblings and the
				   // parent are then left in place.
				   if (!deleteRecursively(new File(file, child))) 
						   return false;
			   
			   }
	   }
	   
	    Boolean ret = file.delete();

		//refresh media
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// The scan request is sent whether or not the delete succeeded, so the media index drops
		// removed entries.
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	       
	    return ret;
	    
	}
	
	 /**
	  * mkdirs also creates the app folder when it is missing. It is called before each capture so
	  * saveBitmap has a directory.
	  */
	 void createFolder()   {
		 
		 	String path = Environment.getExternalStorageDirectory().getPath() 
		 			+ "/" + getResources().getString(R.string.app_folder_name)+"/"+projectName;
			
		 	File folderDir = new File(path);
			
			if(!folderDir.exists()){
				
				folderDir.mkdirs();
				
			}
			
	}
	 
	 /**
	  * Asks the media scanner to index one file so it shows up in gallery apps.
	  */
	 void scanFile(File f)  {
		 
		 	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(f); 
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);	
		 
	}
	  
	/**
	 * The system back key runs the on-screen back button's logic, so both share the delete prompt.
	 */
	@Override
	public void onBackPressed() {
		
		backButton.performClick();
		
	}
    
	/**
	 * Views are looked up before loadThumbnail and setupVideo run, because both write to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_captureattime);
		
		titleView = (TextView) findViewById(R.id.txt_videoname);
		
		extras = getIntent().getExtras();
		  
		typeface = Typeface.createFromAsset(getAssets(), "appfonts.otf");
		
		((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
		
		adView = (AdView) findViewById(R.id.adView3);
		 // The ad request is tagged for child-directed treatment.
		 AdRequest adRequest = new AdRequest.Builder()
					.tagForChildDirectedTreatment(true)
					.build();
			adView.loadAd(adRequest);
		
			if(extras!= null) {
				
				Log.e("" , "video path " + extras.getString("videopath"));
				Log.e("" , "video name " + extras.getString("videoname"));
				Log.e("" , "video uri " + extras.getString("videouri"));
				
				videoUri = extras.getString("videouri");
				videoPath =  extras.getString("videopath");
				videoName =  extras.getString("videoname");
				
				
			}
			
			titleView.setTypeface(typeface);
			titleView.setText(videoName);
			
			// A millisecond timestamp makes each session's folder name distinct for the same
			// video.
			projectName = stripExtension(videoPath) + "_Capture_" + System.currentTimeMillis();
			imagePaths = new ArrayList<String>();

	     inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     
	     imageListLayout = (LinearLayout) findViewById(R.id.lnr_snap_img_list);
	     scrollView = (HorizontalScrollView) findViewById(R.id.horizental_scroll);
	     
	     captureButton = (ImageButton) findViewById(R.id.imgbtn_capture);
	     captureButton.setOnClickListener(captureClickListener);
	     
	     seekBar = (SeekBar) findViewById(R.id.sbVideo);
	     
	     seekBar.setOnSeekBarChangeListener(this);
	     videoView = (VideoView) findViewById(R.id.videoView);
	     screenView = (ImageView) findViewById(R.id.ivScreen);
	     playButton =(ImageButton) findViewById(R.id.btnPlayVideo);
	     
	     playButton.setOnClickListener(playClickListener);
	     
	     leftPointer = (TextView) findViewById(R.id.left_pointer);
	     rightPointer =(TextView) findViewById(R.id.right_pointer);
	     
	     leftPointer.setTypeface(typeface);
	     rightPointer.setTypeface(typeface);
	     
	         // A thumbnail lookup failure is swallowed so that video setup still runs.
	         try {
	             loadThumbnail(this, videoPath);
	         } catch (Exception ex) {
	        	 
	         }
	         
	         setupVideo();
	         
	         
	         
	         backButton = (ImageButton) findViewById(R.id.BackButton);
	         backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(videoView.isPlaying()) {
						
						videoView.pause();
						playButton.setBackgroundResource(R.mipmap.play);
						
					}
					
					// With nothing captured it simply closes. Otherwise it asks whether to delete
					// this session's images.
					if(imagePaths.size()==0) {
						
						 finish();
						 
				   }
				   else {	
					   
					new AlertDialog.Builder(CaptureAtTime.this)
					.setMessage("Are you sure you want to delete this images ?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									
										// Yes deletes the session folder in the background, and
										// the task finishes the activity afterwards.
										new DeleteFilesTask().execute(new Void[0]);
										
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {  
									
									// No closes the screen and keeps the saved images.
									finish();
									
									}
							}).show();
					   
					   
				   }
				}
			});	     
	        
	        doneButton = (ImageButton) findViewById(R.id.imgbtn_done);
	        doneButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// With no captures, Done only shows a notice. Its button handler is empty, so
					// the user stays on this screen.
					if(imagePaths.size()==0) {
						
						new AlertDialog.Builder(CaptureAtTime.this)
					    .setMessage("Sorry , Capture Image?")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {

					        }
					     }).show();
						
					}
					else {	
						
						if(videoView.isPlaying()) {
							
							videoView.pause();
							playButton.setBackgroundResource(R.mipmap.play);
							
						}
						// Empties the list before leaving. ViewCaptureImages is given only the
						// folder name.
						imagePaths.clear();
						 
						Intent i = new Intent(CaptureAtTime.this, ViewCaptureImages.class);
						i.putExtra("projname", "" + projectName);
						i.putExtra("fromlist" , false);
						
						startActivity(i);
						finish();
					}
				}
			});	     
	     
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
			// Only user drags are acted on. Updates made by the progress runnable come through
			// with fromUser false and are ignored here.
			if(fromUser) {
				videoView.seekTo(progress);
				// Keeping currentPosition in step here lets a capture taken while paused use the
				// dragged position.
				currentPosition = progress;
				
				try {
					leftPointer.setText("" + formatTime(progress));
				} catch (ParseException e) {
					
					e.printStackTrace();
					
				}
			}
		}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}

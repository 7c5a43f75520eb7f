/*
 * Lets the user play a video, mark a time range on a range bar and pick a snapshot interval, then
 * saves one JPEG frame per interval from that range into a new folder on external storage and
 * opens a viewer on it. onCreate reads the video path from the intent extras, builds the per-run
 * folder name, and wires the player, the interval bar and the done button. The range listener
 * keeps selectionStart and selectionEnd in milliseconds. The done button checks the interval
 * against that range, creates the folder and starts FrameExtractTask, which saves frames with
 * extractFrame and saveBitmap and then starts ViewCaptureImages. FrameHandler polls playback every
 * 50 ms to move the bar's marker and stop at the right thumb.
 */
package video.photo.captureatinterval;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import video.photo.CaptureImages.ViewCaptureImages;
import video.photo.IBAR;
import video.photo.LayoutOptions;
import video.photo.R;

@SuppressWarnings("ALL")
public class CaptureAtTimeInterval extends Activity {
VideoView videoView;
ImageView screenView;
    TextView captureEveryLabel;
ImageButton playButton;
IBAR seekBar;
TextView leftPointer;
TextView rightPointer;
ImageButton doneButton;
public SeekBar snapSeekBar;
public TextView snapTimeText;
Bundle extras;
public int videoWidth,videoHeight;
    /**
     * Next file number used by saveBitmap; it starts at 0, so frames are named IMG0.jpg, IMG1.jpg
     * and so on.
     */
    int imageCount=0;
TextView videoNameText;
    String leftTime = "00";
    String rightTime;
    public  Boolean isPlaying = false;
    ImageButton backButton;
    String videoPath, videoUri;
    /**
     * Selected range in milliseconds, written only by the range listener. Both stay 0 until it
     * fires, which makes the done button's duration 0 and rejects any interval.
     */
    int selectionStart = 0;
int selectionEnd = 0;
Typeface typeface;
    String projectName;
    ProgressDialog progressDialog;
String snapTime;
/**
 * Static, so it is shared by every instance of this activity; onCreate replaces it with the object
 * kept across a configuration change, if there is one.
 */
public static LayoutOptions settings = new LayoutOptions();
AdView adView;
    String videoName;
    public String defaultSnapTime="2";
    TextView secText;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread that
     * builds the activity.
     */
    public FrameHandler frameHandler = new FrameHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captureinterval);
        extras = getIntent().getExtras();
        isPlaying = false;
        typeface = Typeface.createFromAsset(this.getAssets(), "appfonts.otf");

        TextView title = (TextView) findViewById(R.id.textView1);
        title.setTypeface(typeface);

        videoNameText=(TextView)findViewById(R.id.txt_videoname);
        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        captureEveryLabel=(TextView)findViewById(R.id.captureevery);
        captureEveryLabel.setTypeface(typeface);

        // Only videoPath drives playback, the folder name and extraction; the name is only
        // displayed and the uri is only logged.
        if (extras != null) {
            Log.e("", "video path " + extras.getString("videopath"));
            Log.e("", "video name " + extras.getString("videoname"));
            Log.e("", "video uri " + extras.getString("videouri"));
            videoUri = extras.getString("videouri");
            videoPath = extras.getString("videopath");
            videoName=extras.getString("videoname");
        }

        videoNameText.setTypeface(typeface);
        videoNameText.setText(videoName);
        // Each run gets its own folder, e.g. "/x/clip.mp4" gives "clip_Capture_" followed by the
        // current millis. A file name with no dot is used whole.
        projectName=fileBaseName(videoPath) + "_Capture_" + System.currentTimeMillis();
        seekBar = (IBAR) findViewById(R.id.seek_bar);
        videoView = (VideoView) findViewById(R.id.videoView);
        screenView = (ImageView) findViewById(R.id.ivScreen);
        playButton = (ImageButton) findViewById(R.id.btnPlayVideo);
        leftPointer = (TextView) findViewById(R.id.left_pointer);
        rightPointer = (TextView) findViewById(R.id.right_pointer);
        leftPointer.setTypeface(typeface);
        rightPointer.setTypeface(typeface);
        doneButton=(ImageButton)findViewById(R.id.imgbtn_done);
        // Holds the object retained across a configuration change; it is null on a fresh start,
        // and then only the title is set on the existing static settings.
        Object unitOptions = getLastNonConfigurationInstance();
        if (unitOptions != null)
            settings = (LayoutOptions) unitOptions;
        else
            settings.setTitle(videoPath);
        snapTimeText=(TextView)findViewById(R.id.snaptime);
        snapSeekBar=(SeekBar)findViewById(R.id.seekbar_snap);

        // Progress is in tenths of a second, so the bar spans 0.0 to 10.0 seconds and the default
        // of 20 reads "2.0".
        snapSeekBar.setMax(100);


        snapTimeText.setTypeface(typeface);
        snapTimeText.setText(formatSnapTime(20));
        snapSeekBar.setProgress(20);


        try {
            loadThumbnail(this, videoPath);
        }
        catch (Exception e){}

        setupPlayer();

        snapSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    Log.e("", "=== progrssbar " + progress);

                                // Progress 0 is shown as "0.1", so the text never reads zero; for
                                // example, 35 shows "3.5".
                                if(progress==0)
                                {
                                    snapTimeText.setText(""+formatSnapTime(1));
                                }
                                else
                                {
                                    snapTimeText.setText(""+formatSnapTime(progress));
                                }
                }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveBitmap writes into this folder but does not create it, so the folder must
                // exist before extraction starts.
                createOutputFolder();
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundResource(R.mipmap.play);
                }

                snapTime = defaultSnapTime;
                // The text comes from formatSnapTime or from the reset value "2.0", so it always
                // has a dot as the decimal point for parseFloat.
                snapTime=snapTimeText.getText().toString();

                if(!snapTimeText.equals(""))
                {
                    float userSnapTiming = Float.parseFloat(snapTime);
                    // Each end is cut to whole seconds before subtracting: 1500 to 7900 ms gives 7
                    // - 1 = 6 seconds.
                    float duration = (selectionEnd / 1000) - (selectionStart / 1000);

                    Log.e("", "user timing " + userSnapTiming);
                    Log.e("", "user  duration " + duration);

                    // The interval must be above zero and strictly below the range. With a
                    // 6-second range, "6.0" is rejected and "2.0" passes. A rejection resets the
                    // bar to 2.0 and returns without extracting.
                    if (userSnapTiming<=0)
                    {
                        Toast.makeText(getApplicationContext(), "Snap time greater than Zero..", Toast.LENGTH_SHORT).show();
                        snapTimeText.setText("2.0");
                        snapSeekBar.setProgress(20);
                        return;
                    }
                    else if (userSnapTiming>=duration)
                    {
                        Toast.makeText(getApplicationContext(), "Snap time value lower than cutting duration..", Toast.LENGTH_SHORT).show();
                        snapTimeText.setText("2.0");
                        snapSeekBar.setProgress(20);
                        return;
                    }

                }
                else snapTime="02";


                startExtraction();
            }
        });

        adView = (AdView) this.findViewById(R.id.adView3);
        // The ad request is tagged for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();

        adView.loadAd(adRequest);

        secText=(TextView) findViewById(R.id.text_sec);
        secText.setTypeface(typeface);

    }

    /**
     * Opens a retriever on the path and takes the frame at frameTime, in microseconds.
     * OPTION_CLOSEST decodes to the exact time rather than the nearest sync frame. The retriever
     * is released before returning, and the bitmap is null when no frame can be retrieved.
     */
    private Bitmap extractFrame( String videouri,long frameTime) {

        MediaMetadataRetriever retriever;
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videouri);
        Bitmap bmp =retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);
        // release() declares IOException on newer SDKs.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
        }

        return bmp;
    }

    /**
     * Minutes are total minutes, printed modulo 60, and seconds are what remains after whole
     * minutes. For example, 3725000 ms gives hours 1, minutes 62 (printed as 2) and seconds 5, so
     * "01:02:05" with alwaysShowHours. Without it only seconds are padded, giving "1:2:05".
     */
    public static String formatTime(int milliseconds, boolean alwaysShowHours) {
        int hours = milliseconds / 3600000;
        int minutes = milliseconds / 60000;
        int seconds = (milliseconds - minutes * 60 * 1000) / 1000;

        String result = (alwaysShowHours && hours < 10 ? "0" : "") + hours + ":";

        result += (alwaysShowHours && minutes % 60 < 10 ? "0" : "") + minutes % 60 + ":";

        result += seconds < 10 ? "0" + seconds : seconds;


        return result;
    }

    /**
     * The input is in tenths of a second: 20 gives "2.0", with one decimal place. The point is
     * fixed, since the done button parses this text back.
     */
    public String formatSnapTime(int tenths) {
        return String.format(Locale.US, "%.01f", tenths * 0.1f);
    }

    /**
     * Saves the bitmap as JPEG at quality 90 into the run folder, replacing any file of the same
     * name, then broadcasts the file so the media store indexes it. A write error, including a
     * null bitmap, is only printed, and the broadcast is still sent.
     */
    private void saveBitmap(Bitmap bitmapImage) {
        String file_path = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_folder_name) +  "/" + projectName+ "/" + "IMG"+imageCount+".jpg";
        // The counter advances even if the write below fails.
        imageCount++;

        File file = new File(file_path);


        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {

            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // From KitKat on, the single file is scanned with ACTION_MEDIA_SCANNER_SCAN_FILE; older
        // releases get ACTION_MEDIA_MOUNTED with the file's uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }

    }

    /**
     * Reads the video's width and height from its metadata into videoWidth and videoHeight, then
     * starts the extraction task. parseInt throws if either metadata value is missing.
     */
    @SuppressLint("SdCardPath")
    private void startExtraction() {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.parseInt(height);
        try {
            retriever.release();
        } catch (java.io.IOException e) {
        }


        // The task shows its dialog on the UI thread, pulls frames on a worker thread, and hands
        // back to the UI thread when it finishes.
        new FrameExtractTask().execute(new Void[0]);
    }

    /**
     * Called after the play button has already flipped isPlaying. Pausing unlocks the bar's slice
     * and hides its marker. Starting always seeks to the left thumb, puts the marker there and
     * starts FrameHandler polling.
     */
    private void togglePlayback() {
        if (videoView.isPlaying()) {

            videoView.pause();
            seekBar.setSliceBlocked(false);
            seekBar.stopPlaybackProgress();
        } else {
            videoView.seekTo(seekBar.getLeftProgress());
            videoView.start();
            seekBar.updatePlaybackProgress(seekBar.getLeftProgress());
            frameHandler.scheduleTick();
        }
    }

    /**
     * Cuts at the first dot, so "clip.final.mp4" gives "clip"; a name with no dot is returned
     * whole.
     */
    public String  fileBaseName(String path)
    {
        File f = new File(path);
        String filename = f.getName();
        int dot = filename.indexOf(".");
        return dot < 0 ? filename : filename.substring(0,dot);
    }

    public void setupPlayer()
    {
        videoView.setVideoPath(videoPath);

        try {
            videoView.seekTo(200);
        }
        catch (Exception e){}

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.pause();
                playButton.setBackgroundResource(R.mipmap.play);
                isPlaying = false;
            }
        });

        // The range bar is wired only after preparation, because its maximum and right thumb come
        // from the player's duration in milliseconds.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                seekBar.setSeekBarChangeListener(new IBAR.SeekBarChangeListener() {

                    @Override
                    public void onRangeChanged(int leftThumb, int rightThumb) {
                        Log.e("", "Left " + leftThumb);
                        Log.e("", "Right " + rightThumb);
                        if (seekBar.getSelectedThumb() == 1) {
                            Log.e("", "Video View Seekbar seek " + seekBar.getLeftProgress());
                            videoView.seekTo(seekBar.getLeftProgress());

                        } else {
                            Log.e("", "==running ");
                        }
                        leftPointer.setText(formatTime(leftThumb, true));
                        rightPointer.setText(formatTime(rightThumb, true));

                        leftTime = formatTime(leftThumb, true);
                        // The thumbs are also stored in the shared settings through setSpacing and
                        // setPadding, and in selectionStart and selectionEnd, which the done
                        // button and the task read.
                        settings.setSpacing(leftThumb);
                        rightTime = formatTime(rightThumb, true);
                        settings.setPadding(rightThumb);
                        selectionStart = leftThumb;
                        selectionEnd = rightThumb;
                    }

                });

                rightTime = formatTime(mp.getDuration(), true);
                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                seekBar.setRightProgress(mp.getDuration());
                // A minimum difference of 0 lets both thumbs meet.
                seekBar.setProgressMinDiff(0);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay image is hidden while playing and shown again on pause; the state
                // flips before togglePlayback reads the player.
                if (!isPlaying) {
                    screenView.setVisibility(View.GONE);
                    playButton.setBackgroundResource(R.mipmap.pause);
                    isPlaying = true;
                } else {
                    screenView.setVisibility(View.VISIBLE);
                    playButton.setBackgroundResource(R.mipmap.play);
                    isPlaying = false;
                }
                togglePlayback();
            }
        });

        rightTime = formatTime(videoView.getDuration(), true);
    }

    /**
     * Queries MediaStore for videos whose DATA path contains the given string, highest id first,
     * and shows the first match's mini thumbnail in the overlay. With no match the overlay is left
     * as it is. onCreate calls this with videoPath inside a try block.
     */
    public void loadThumbnail(Context context, String videoUri)
    {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.ALBUM};


        String selection = MediaStore.Video.Media.DATA + "  like ?";

        Cursor cursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{"%" + videoUri + "%"},
                " " + MediaStore.Video.Media._ID + " DESC");


        if (cursor.moveToFirst()) {
            Long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);

            screenView.setImageBitmap(thumbnail);



        }
    }

    /**
     * mkdirs also creates the app folder above the run folder when it is absent.
     */
    void createOutputFolder()
    {
        String path = Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_folder_name)+"/"+projectName;

        File photoFile = new File(path);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
    }

    /**
     * Each message moves the bar's marker to the current position. While the video plays and is
     * short of the right thumb, a runnable is posted 50 ms later to send the next message.
     * scheduled is set when a message is sent and cleared when it is handled, so scheduleTick
     * calls made while a message is still queued add none.
     */
    public class FrameHandler extends Handler {
        private boolean scheduled = false;

        public void handleMessage(Message msg) {
            scheduled = false;
            seekBar.updatePlaybackProgress(videoView.getCurrentPosition());
            if (videoView.isPlaying() && videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                postDelayed(tickRunnable, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    isPlaying = false;
                    playButton.setBackgroundResource(R.mipmap.play);
                }
                seekBar.setSliceBlocked(false);
                seekBar.stopPlaybackProgress();
            }
        }

        private Runnable tickRunnable = new Runnable() {
            public void run() {
                scheduleTick();
            }
        };

        private void scheduleTick() {
            if (!scheduled) {
                scheduled = true;
                sendEmptyMessage(0);
            }
        }

    }
    /**
     * A raw AsyncTask: doInBackground forwards to extractFrames, and onPostExecute passes its
     * result to showResults.
     */
    class FrameExtractTask extends AsyncTask {

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(CaptureAtTimeInterval.this);
            progressDialog.setMessage("Please wait...Captureing Image every "+snapTime+" Sec.");
            // The dialog cannot be cancelled and stays until showResults dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * All times are in microseconds. For a 1500 to 7900 ms selection with snapTime "2.0":
         * start is 1,000,000, end is 7,000,000 and the interval is 2,000,000, so the end is
         * lowered to 5,000,000. Frames are saved at 3,000,000 and 5,000,000, as IMG0 and IMG1.
         */
        protected Boolean   extractFrames(Void... params) {

            long frame_interval = 0;
            long frame_end_time = 0;
            long frame_start_time = 0;
            int videoDuration=0;

            String path=videoPath;
            String start=selectionStart/1000+"";
            String duration=(selectionEnd/1000)-(selectionStart/1000)+"";
            frame_start_time =  (long) Integer.parseInt(start) * 1000 * 1000;
            videoDuration=Integer.parseInt(start)+Integer.parseInt(duration);
            Log.e("","Video End Duration "+videoDuration);
            frame_end_time = (long) videoDuration * 1000 * 1000;

            // Seconds become milliseconds, cut to an int, so "2.5" gives 2500; the next step turns
            // this into microseconds.
            int selectedTime=(int) (Float.parseFloat(snapTime)*1000);
            Log.e("","Selected Time is Micro"+selectedTime);

            frame_interval = (long) selectedTime * 1000 ;

            // The end is lowered by one interval because the loop adds the interval before
            // extracting; each saved frame is then strictly before the selection's end, and the
            // first comes one interval after its start.
            frame_end_time = frame_end_time - frame_interval;

            // times are in microseconds; one frame is saved per interval
            while (frame_start_time < frame_end_time) {
                frame_start_time = frame_start_time + frame_interval;
                Bitmap bitmap=extractFrame(path, frame_start_time);
                saveBitmap(bitmap);
            }
            return true;

        }


        /**
         * Opens the viewer on this run's folder through "projname" with fromlist false, and
         * finishes this activity so Back does not return to it.
         */
        protected void showResults(Boolean result) {

            progressDialog.dismiss();
            Intent intent=new Intent(CaptureAtTimeInterval.this,ViewCaptureImages.class);
            intent.putExtra("projname",""+projectName);
            intent.putExtra("fromlist",false);
            startActivity(intent);
            finish();

        }


        @Override
        protected Object doInBackground(Object... params) {
            return extractFrames((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResults((Boolean) result);
        }
    }
}

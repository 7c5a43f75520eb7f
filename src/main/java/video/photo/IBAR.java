package video.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar with two thumbs, in milliseconds of the video, that selects the part to capture. It
 * reports the pair to its listener whenever a thumb moves, and shows a playback marker while the
 * range plays.
 */
public class IBAR extends View {

    public interface SeekBarChangeListener {
        void onRangeChanged(int leftThumb, int rightThumb);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private SeekBarChangeListener listener;
    private int maxValue;
    private int leftProgress;
    private int rightProgress;
    private int progressMinDiff;
    /** 1 while the left thumb is dragged, 2 while the right one is, 0 otherwise. */
    private int selectedThumb;
    /** Position of the playback marker, or -1 when no range is playing. */
    private int playbackProgress = -1;
    private boolean sliceBlocked;

    public IBAR(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 10 dp radius in pixels, e.g. 20 px at density 2.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    /** Kept within 0 and the right thumb less the min difference. */
    public void setLeftProgress(int progress) {
        // The max is applied last, so 0 wins even when the right thumb is closer to 0 than the min
        // difference. E.g. right 1000, diff 100: 950 becomes 900.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        rangeChanged();
    }

    /** Kept within the left thumb plus the min difference and the max value. */
    public void setRightProgress(int progress) {
        // The min is applied last, so maxValue wins over the gap. E.g. left 0, diff 100: 50
        // becomes 100, and 2000 with max 1000 becomes 1000.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        rangeChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    /** Moves the playback marker to ms; thumbs can't be dragged while it shows. */
    public void updatePlaybackProgress(int ms) {
        playbackProgress = ms;
        // Nothing in stopPlaybackProgress clears this, so dragging stays off until
        // setSliceBlocked(false).
        sliceBlocked = true;
        invalidate();
    }

    public void stopPlaybackProgress() {
        playbackProgress = -1;
        invalidate();
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    private void rangeChanged() {
        invalidate();
        if (listener != null) {
            // Called after every set, even when the clamped pair is unchanged.
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    private float xOf(int progress) {
        float track = getWidth() - 2 * thumbRadius;
        // Thumbs travel between the two radii. E.g. width 220, radius 10, max 1000: progress 500
        // is at 10 + 200 * 0.5 = 110. A zero max puts every value at the left end instead of
        // dividing by zero.
        return thumbRadius + (maxValue > 0 ? track * progress / maxValue : 0);
    }

    private int progressAt(float x) {
        float track = getWidth() - 2 * thumbRadius;
        // Inverse of xOf. It can fall outside 0..max when the finger leaves the track; the setters
        // clamp it.
        return track > 0 ? Math.round((x - thumbRadius) / track * maxValue) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // Returning false also drops the rest of the gesture.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftProgress));
                float toRight = Math.abs(x - xOf(rightProgress));
                // Thumbs on one spot: a press left of them takes the left thumb.
                selectedThumb = toLeft < toRight || (toLeft == toRight && x < xOf(leftProgress)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == 1) {
                    setLeftProgress(progressAt(x));
                } else if (selectedThumb == 2) {
                    setRightProgress(progressAt(x));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Later moves change nothing until the next press picks a thumb.
                selectedThumb = 0;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = xOf(leftProgress);
        float right = xOf(rightProgress);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(0xFFFB8C00);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
        if (playbackProgress >= 0) {
            float marker = xOf(playbackProgress);
            paint.setColor(0xFFE53935);
            canvas.drawLine(marker, 0, marker, getHeight(), paint);
        }
    }
}

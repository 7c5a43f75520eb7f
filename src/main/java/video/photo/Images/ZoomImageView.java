package video.photo.Images;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image page of the viewer: the image fits the view at scale 1, a pinch zooms it about the fingers
 * up to MAX_SCALE, and a drag pans a zoomed image without passing its edges.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /** Zoom relative to the fitted size. */
    private float scale = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps scale within 1..MAX_SCALE. E.g. at scale 3 a detector factor of 2 becomes
                // 4/3, giving scale 4.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the fingers can open a gap at an edge, so the image is pulled
                // back.
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts fitted at scale 1.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is redone when the size changes.
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        scale = 1f;
        matrix.reset();
        // A drawable without an intrinsic size keeps the identity matrix.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The whole image fits. E.g. 200x100 in a 100x100 view gives 0.5, so the image shows
            // as 100x50.
            float fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            matrix.setScale(fitScale, fitScale);
        }
        // Also centres the fitted image, e.g. 50 px tall in 100 moves down 25.
        keepInside();
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        RectF rect = drawable == null ? new RectF()
                : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Centres a side that is smaller than the view and keeps a larger one covering it. */
    private void keepInside() {
        RectF rect = imageRect();
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // E.g. a side spanning 0..50 in 100 gives 25 - 0, so it ends at 25..75.
            return (size - (end - start)) / 2 - start;
        }
        // A larger side is only moved when an edge has come inside the view, and then just enough
        // to close the gap.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    /**
     * Whether a zoomed image can still pan toward its right edge (direction > 0) or its left edge
     * (direction < 0); never at scale 1, so the pager swipes.
     */
    public boolean canScrollHorizontallyBy(int direction) {
        RectF rect = imageRect();
        if (direction > 0) {
            // 1 px slack absorbs float rounding once an edge sits at the view's side.
            return rect.right > getWidth() + 1;
        }
        return direction < 0 && rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Pans follow the centre of the fingers that stay down.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepInside();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger keeps the parent from taking the pinch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Stored on every event, so a new or lifted finger moves the base point and no jump
        // follows.
        lastX = x;
        lastY = y;
        return true;
    }
}

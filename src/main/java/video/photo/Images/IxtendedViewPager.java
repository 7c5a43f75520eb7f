/*
 * A ViewPager that lets a ZoomImageView handle horizontal drags itself. When the view under the
 * touch is a ZoomImageView, paging waits while that image can still move in the drag direction.
 */
package video.photo.Images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class IxtendedViewPager extends ViewPager {

    public IxtendedViewPager(Context context) {
        super(context);
    }

    public IxtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The sign of dx is flipped before asking the image. Any other view gets the standard
     * ViewPager check.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(v instanceof ZoomImageView){
            return ((ZoomImageView)v).canScrollHorizontallyBy(-dx);
        }else{
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

}

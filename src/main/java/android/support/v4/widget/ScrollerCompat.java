/*
 * Wraps an OverScroller built from a context and an optional interpolator. create records whether
 * the platform is at Ice Cream Sandwich or above and builds the scroller, and getFinalY and fling
 * then pass straight through to it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Thin wrapper around {@link OverScroller}.
 */
public final class ScrollerCompat {

	private final boolean isIcsOrNewer;
	OverScroller scroller;

	ScrollerCompat(boolean useNewApi, final Context context, final Interpolator interpolator) {
		this.isIcsOrNewer = useNewApi;
		// A null interpolator takes the one-argument OverScroller constructor, which keeps the
		// platform's default interpolator.
		scroller = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
	}

	public static ScrollerCompat create(final Context context) {
		return create(context, null);
	}

	public static ScrollerCompat create(final Context context, final Interpolator interpolator) {
		final boolean useNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		return new ScrollerCompat(useNewApi, context, interpolator);
	}

	public int getFinalY() {
		return scroller.getFinalY();
	}

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

}

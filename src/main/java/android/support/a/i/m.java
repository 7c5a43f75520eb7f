package android.support.a.i;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Thin wrapper around {@link OverScroller}.
 */
public final class m {

	/**
	 * Set from the SDK check in the factory but never read in this class, so both API levels take
	 * the same OverScroller path.
	 */
	private final boolean b;
	OverScroller a;

	m(boolean useNewApi, final Context context, final Interpolator interpolator) {
		this.b = useNewApi;
		// A null interpolator falls back to the OverScroller default rather than passing null
		// through.
		a = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
	}

	public static m a(final Context context) {
		return a(context, null);
	}

	public static m a(final Context context, final Interpolator interpolator) {
		final boolean useNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		return new m(useNewApi, context, interpolator);
	}

	/**
	 * Reports only the vertical end position, so this is meant for vertical flings.
	 */
	public int a() {
		return a.getFinalY();
	}

	public void a(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		a.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

}

// Stand-in name for a view pager: a thin bridge to support-v4's ViewPager. Its can-scroll check is
// routed through a(...), so a subclass that overrides a(...) decides for every child the pager checks.
package android.support.a.h;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class aj extends ViewPager {

    public aj(Context context) {
        super(context);
    }

    public aj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return a(v, checkV, dx, x, y);
    }

    protected boolean a(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }
}

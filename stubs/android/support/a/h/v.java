// Stand-in name for a view pager's adapter: a thin bridge to support-v4's PagerAdapter, whose four
// methods are routed to these names.
package android.support.a.h;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class v extends PagerAdapter {

    public abstract int a();

    public abstract Object a(ViewGroup container, int position);

    public abstract boolean a(View view, Object object);

    public abstract void a(ViewGroup container, int position, Object object);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}

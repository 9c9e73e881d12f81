/*
 * Stand-in for the support library's fragment pager adapter (shrunk name android.support.v4.app.r):
 * hands each page's fragment to the ViewPager that shows it through this adapter's fragment manager.
 */
package android.support.v4.app;

import android.support.v4.view.ViewPager;

public abstract class r {
    public final o fragmentManager;
    public ViewPager pager;

    public r(o fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int b();

    /** A shown page's position; -2 means it must be rebuilt, -1 that it stays. */
    public int a(Object object) {
        return -1;
    }

    /** The page's title. */
    public CharSequence c(int position) {
        return null;
    }

    /** The data changed: the pager rebuilds its pages. */
    public void c() {
        if (pager != null) {
            pager.populate();
        }
    }
}

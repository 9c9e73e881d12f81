/*
 * Stand-in for the support library's activity base (shrunk name android.support.v7.a.f): hands its
 * work on to android.app.Activity, its fragment manager and its framework action bar.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.o;
import android.widget.Toolbar;

public class f extends Activity {

    /** The fragment manager. */
    public o f() {
        return new o(getFragmentManager());
    }

    /** The action bar. */
    public a g() {
        return new a(getActionBar());
    }

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

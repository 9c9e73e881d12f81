/*
 * Stand-in for the support library's fragment manager (shrunk name android.support.v4.app.o):
 * wraps android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class o {
    private final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** A new transaction. */
    public s a() {
        return new s(manager.beginTransaction());
    }
}

/*
 * Stand-in for the ads library's ad listener (shrunk name a_2; no ad service here, so it is never
 * called).
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad loaded. */
    public void a() {
    }
}

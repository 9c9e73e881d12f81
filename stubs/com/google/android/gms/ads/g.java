/*
 * Stand-in for the ads library's interstitial ad (shrunk name g; no ad service here): nothing ever
 * loads, so it is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(c_2 request) {
    }

    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        // Always false; the library's version turns true once an ad loads.
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}

/*
 * Stand-in for the ads library's interstitial request (shrunk name c_2, its builder a_2; no ad
 * service here).
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}

/*
 * Small replacement for the Dexter permission library's report (shrunk name g).
 */
package com.karumi.dexter;

import java.util.List;

public class g {
    private final List<com.karumi.dexter.a.b> granted;
    private final List<com.karumi.dexter.a.a_2> denied;

    g(List<com.karumi.dexter.a.b> granted, List<com.karumi.dexter.a.a_2> denied) {
        this.granted = granted;
        this.denied = denied;
    }

    /** The granted permissions. */
    public List<com.karumi.dexter.a.b> a() {
        return granted;
    }

    /** The denied permissions. */
    public List<com.karumi.dexter.a.a_2> b() {
        return denied;
    }

    /** Whether all are granted. */
    public boolean c() {
        return denied.isEmpty();
    }
}

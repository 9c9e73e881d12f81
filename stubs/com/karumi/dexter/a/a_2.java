/*
 * Small replacement for the Dexter permission library's denied response (shrunk name a.a_2).
 */
package com.karumi.dexter.a;

public class a_2 {
    private final String permissionName;
    private final boolean permanentlyDenied;

    public a_2(String permissionName, boolean permanentlyDenied) {
        this.permissionName = permissionName;
        this.permanentlyDenied = permanentlyDenied;
    }

    /** The permission's name. */
    public String a() {
        return permissionName;
    }

    /** Whether it is denied for good. */
    public boolean b() {
        return permanentlyDenied;
    }
}

/*
 * Small replacement for the Dexter permission library's granted response (shrunk name a.b).
 */
package com.karumi.dexter.a;

public class b {
    private final String permissionName;

    public b(String permissionName) {
        this.permissionName = permissionName;
    }

    /** The permission's name. */
    public String a() {
        return permissionName;
    }
}

/*
 * Small replacement for the Dexter permission library's request (shrunk name a.c): one permission
 * asked for.
 */
package com.karumi.dexter.a;

public class c {
    public final String name;

    public c(String name) {
        this.name = name;
    }
}

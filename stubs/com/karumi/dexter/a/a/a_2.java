/*
 * Small replacement for the Dexter permission library's composite listener (shrunk name a.a.a_2):
 * passes each call on to the listeners it wraps.
 */
package com.karumi.dexter.a.a;

import java.util.List;

public class a_2 implements c {
    private final c[] listeners;

    public a_2(c... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void a(com.karumi.dexter.g report) {
        for (c listener : listeners) {
            listener.a(report);
        }
    }

    @Override
    public void a(List<com.karumi.dexter.a.c> permissions, com.karumi.dexter.i token) {
        for (c listener : listeners) {
            listener.a(permissions, token);
        }
    }
}

/*
 * Small replacement for the Dexter permission library's token (shrunk name i): the answer to a
 * rationale. Once the check has ended, a call does nothing.
 */
package com.karumi.dexter;

public interface i {
    /** Continues: checks again and reports. */
    void a();

    /** Cancels: reports the missing permissions denied. */
    void b();
}

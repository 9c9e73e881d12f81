/*
 * Small replacement for the Dexter permission library's listener (shrunk name a.a.c).
 */
package com.karumi.dexter.a.a;

import java.util.List;

public interface c {
    /** The report of a check. */
    void a(com.karumi.dexter.g report);

    /** A rationale should be shown for these; the token answers it. */
    void a(List<com.karumi.dexter.a.c> permissions, com.karumi.dexter.i token);
}

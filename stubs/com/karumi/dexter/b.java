/*
 * Small replacement for the Dexter permission library's entry point (shrunk name b), on the
 * framework's permission checks: splits the asked permissions by Context.checkSelfPermission and
 * reports them, asking the listener for a rationale first where one is missing.
 */
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class b {
    private static Context context;
    private static List<String> pending;
    private static com.karumi.dexter.a.a.c listener;
    private static int checkCount;

    /** Takes the app's context at start, when no check is under way. */
    public static void a(Context appContext) {
        context = appContext;
        pending = null;
        listener = null;
    }

    /** Whether a check is under way. */
    public static boolean a() {
        return pending != null;
    }

    /** Starts a check; it waits for a listener when none is given. */
    public static void a(com.karumi.dexter.a.a.c checkListener, String... permissions) {
        pending = Arrays.asList(permissions);
        listener = checkListener;
        checkCount++;
        check();
    }

    /** Continues the pending check with this listener. */
    public static void a(com.karumi.dexter.a.a.c checkListener) {
        listener = checkListener;
        check();
    }

    private static List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : pending) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void check() {
        if (pending == null || listener == null) {
            return;
        }
        final List<String> missing = missing();
        if (missing.isEmpty()) {
            report(missing);
            return;
        }
        List<com.karumi.dexter.a.c> asked = new ArrayList<>();
        for (String permission : missing) {
            asked.add(new com.karumi.dexter.a.c(permission));
        }
        final int thisCheck = checkCount;
        // Unlike Dexter, every missing permission gets a rationale, and the system prompt is never
        // shown.
        listener.a(asked, new i() {
            @Override
            public void a() {
                if (thisCheck == checkCount && pending != null) {
                    report(missing());
                }
            }

            @Override
            public void b() {
                if (thisCheck == checkCount && pending != null) {
                    report(missing);
                }
            }
        });
    }

    /** Ends the check, reporting the missing permissions denied and the others granted. */
    private static void report(List<String> missing) {
        List<com.karumi.dexter.a.b> granted = new ArrayList<>();
        List<com.karumi.dexter.a.a_2> denied = new ArrayList<>();
        for (String permission : pending) {
            if (missing.contains(permission)) {
                // Never permanently denied here, unlike Dexter.
                denied.add(new com.karumi.dexter.a.a_2(permission, false));
            } else {
                granted.add(new com.karumi.dexter.a.b(permission));
            }
        }
        com.karumi.dexter.a.a.c reportListener = listener;
        pending = null;
        listener = null;
        reportListener.a(new g(granted, denied));
    }
}

package com.soltanix;

import android.app.Application;

/**
 * Hands the permission checker the app's context at start.
 */
public class FileManagerApp extends Application {

    @Override
    public void onCreate() {
        // The platform's own application setup runs before the rest of start-up uses this context.
        super.onCreate();
        com.karumi.dexter.b.a(this);
    }
}

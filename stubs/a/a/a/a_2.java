/*
 * Small replacement for the rating prompt library (shrunk name a.a.a.a_2): keeps the install day,
 * the launch count and the answer in SharedPreferences, and shows the prompt in an
 * android.app.AlertDialog once its thresholds are met and the user has not declined.
 */
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String REMIND_DATE = "remind_date";
    private static final String DO_NOT_ASK = "do_not_ask";
    private static a_2 instance;

    private final Context context;
    private final SharedPreferences preferences;
    private String message = "";
    private int daysInstalled = 10;
    private int launchTimes = 10;
    private int remindDays = 1;
    private boolean showLater = true;
    private boolean debug;
    private e listener;

    private a_2(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    /** The prompt of this app. */
    public static a_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Shows the prompt over the activity when its conditions are met. */
    public static boolean a(Activity activity) {
        a_2 prompt = a((Context) activity);
        if (!prompt.shouldShow()) {
            return false;
        }
        prompt.show(activity);
        return true;
    }

    /** Clears a stored "don't ask again". */
    public a_2 a() {
        preferences.edit().remove(DO_NOT_ASK).apply();
        return this;
    }

    public a_2 a(String message) {
        this.message = message;
        return this;
    }

    /** Days installed before the prompt shows. */
    public a_2 a(int days) {
        daysInstalled = days;
        return this;
    }

    /** Launches before the prompt shows. */
    public a_2 b(int launches) {
        launchTimes = launches;
        return this;
    }

    /** Days after Later before the prompt shows again. */
    public a_2 c(int days) {
        remindDays = days;
        return this;
    }

    /** Whether the prompt has a Later button. */
    public a_2 a(boolean showLater) {
        this.showLater = showLater;
        return this;
    }

    /** Debug: the prompt shows whatever its conditions. */
    public a_2 b(boolean debug) {
        this.debug = debug;
        return this;
    }

    public a_2 a(e listener) {
        this.listener = listener;
        return this;
    }

    /** Counts this launch, and keeps the install day at the first. */
    public void b() {
        long now = System.currentTimeMillis();
        preferences.edit()
                .putLong(INSTALL_DATE, preferences.getLong(INSTALL_DATE, now))
                .putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1)
                .apply();
    }

    private boolean shouldShow() {
        long now = System.currentTimeMillis();
        long installDate = preferences.getLong(INSTALL_DATE, now);
        return debug || (!preferences.getBoolean(DO_NOT_ASK, false)
                && preferences.getInt(LAUNCH_TIMES, 0) >= launchTimes
                && now - installDate >= daysInstalled * DAY_MILLIS
                && now - preferences.getLong(REMIND_DATE, installDate) >= remindDays * DAY_MILLIS);
    }

    private void show(final Activity activity) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    preferences.edit().putLong(REMIND_DATE, System.currentTimeMillis()).apply();
                } else {
                    preferences.edit().putBoolean(DO_NOT_ASK, true).apply();
                }
                if (listener != null) {
                    listener.a(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Rate", buttons)
                .setNegativeButton("No thanks", buttons);
        if (showLater) {
            builder.setNeutralButton("Later", buttons);
        }
        builder.show();
    }
}

package com.soltanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.soltanix.navigationdrawer.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app on Robolectric, its host, as a user who accepts the permission prompt: prints the
 * toolbar title, the drawer entries and the rows of the list in content_frame. With
 * -Dsection=N it first taps drawer entry N and prints what that section shows.
 * Run: mvn -B -q test -Dtest=AppStart [-Dsection=N]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Both permissions are granted, as if the user accepted the prompt.
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);
        String section = System.getProperty("section");
        // An empty property counts as no section. Anything that is not a number makes parseInt
        // throw.
        if (section != null && !section.isEmpty()) {
            AppDriver.tapDrawer(activity, Integer.parseInt(section));
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Drawer: " + AppDriver.rows((ListView) activity.findViewById(R.id.drawer_list)));
        ListView list = AppDriver.list(activity);
        System.out.println("Section rows: " + (list == null ? "none" : AppDriver.rows(list)));
        // The latest dialog may be an old one, so it is printed only while it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
        // Reading takes the intent off the queue. Intents started without data print null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("Started: " + started.getData());
        }
    }
}

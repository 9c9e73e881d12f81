/*
 * Tests the drawer activity through AppDriver. It covers the toolbar and drawer built at start,
 * the fragment each of the first five entries puts in content_frame, the rationale dialog when a
 * permission is missing, the store and privacy entries that start view intents, and the exit
 * confirmation on back. Sections are told apart by the class of the fragment in content_frame,
 * looked up through the platform fragment manager.
 */
package com.soltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltanix.fragments.apps.ApplicationFragment;
import com.soltanix.fragments.audio.AudioFragment;
import com.soltanix.fragments.browser.TabbedBrowserFragment;
import com.soltanix.fragments.dcim.SdcardPagerFragment;
import com.soltanix.fragments.download.DownloadFragment;
import com.soltanix.navigationdrawer.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    private static Class<?> section(NavigationDrawerActivity activity) {
        // Looks up by container id, so it returns whichever fragment the last transaction placed
        // there.
        return activity.getFragmentManager().findFragmentById(R.id.content_frame).getClass();
    }

    @Test
    public void startsWithToolbarDrawerAndApplications() {
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);

        // The theme has no action bar of its own, so this one is the toolbar's.
        assertNotNull(activity.getActionBar());
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getResources().getColor(R.color.blue), ((ColorDrawable) toolbar.getBackground()).getColor());
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // The drawer has eight entries; the last one, at index 7, is the privacy policy with a
        // lock icon.
        assertEquals(8, drawer.getAdapter().getCount());
        View privacy = AppDriver.row(drawer, 7);
        assertEquals("Privacy Policy", AppDriver.rows(drawer).get(7));
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is
        // compared with the expected icon.
        assertEquals(R.drawable.ic_lock, shadowOf(((ImageView) privacy.findViewById(R.id.img_nav_list)).getDrawable()).getCreatedFromResId());
        assertEquals(ApplicationFragment.class, section(activity));
    }

    @Test
    public void drawerTapsShowEachSection() {
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);
        Class<?>[] sections = {ApplicationFragment.class, SdcardPagerFragment.class, TabbedBrowserFragment.class, AudioFragment.class, DownloadFragment.class};
        String[] titles = activity.getResources().getStringArray(R.array.left_nav_list_arr);
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Walks down from entry 4, so each tap changes section and the first tap is not on the
        // applications section shown at start.
        for (int position = 4; position >= 0; position--) {
            AppDriver.tapDrawer(activity, position);
            assertEquals(titles[position], activity.getTitle());
            assertEquals(sections[position], section(activity));
            // After each tap the drawer list is gone, meaning the drawer has closed.
            assertEquals(View.GONE, drawer.getVisibility());
            int highlight = activity.getResources().getColor(R.color.light_blue);
            // The tapped row's child index is its position minus the first visible position; its
            // background must be the highlight colour.
            assertEquals(highlight, ((ColorDrawable) drawer.getChildAt(position - drawer.getFirstVisiblePosition()).getBackground()).getColor());
        }
    }

    @Test
    public void missingPermissionShowsRationaleAndCancelKeepsTapsClosingTheDrawer() {
        // Granting only the first permission leaves the second out, and the test expects the
        // rationale dialog to be up at start.
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS[0]);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_rationale_message), shadowOf(rationale).getMessage());

        AppDriver.press(rationale, DialogInterface.BUTTON_NEGATIVE);
        // After Cancel, tapping entry 3 keeps the applications section, yet the drawer still
        // closes.
        AppDriver.tapDrawer(activity, 3);

        assertFalse(rationale.isShowing());
        assertEquals(ApplicationFragment.class, section(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_list).getVisibility());
    }

    @Test
    public void rateShowsThePromptWhoseRateButtonOpensTheStorePage() {
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);
        AppDriver.tapDrawer(activity, 5);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the prompt's message is checked.
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("You really seem to like this app."));

        AppDriver.press(prompt, DialogInterface.BUTTON_POSITIVE);

        // The rate button starts a view intent on the store's details page for the app's package.
        assertEquals("market://details?id=com.soltanix", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsAndPrivacyOpenTheirPages() {
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);
        AppDriver.tapDrawer(activity, 6);
        assertEquals("market://search?q=pub:Sample Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
        AppDriver.tapDrawer(activity, 7);
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, an intent that no activity resolves throws, so the second
        // privacy tap passes only if the app handles that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppDriver.tapDrawer(activity, 7);
    }

    @Test
    public void backAsksBeforeExiting() {
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit from the app?", shadowOf(confirm).getMessage());
        // Cancel keeps the activity open; a second back followed by OK finishes it.
        AppDriver.press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AppDriver.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}

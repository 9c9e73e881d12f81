/*
 * Test helpers shared by the Robolectric tests. start grants the chosen permissions and builds the
 * drawer activity. The other methods act on its views and then call idle, which runs the main
 * looper until it is empty, so posted work such as fragment changes and broadcasts finishes before
 * a test inspects the screen. Rows are read by asking the adapter for fresh views rather than the
 * ListView's laid-out children, so rows outside the visible area still count.
 */
package com.soltanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanix.navigationdrawer.NavigationDrawerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would: starts it, taps the drawer and reads the lists it shows. */
final class AppDriver {
    /**
     * Tests pass both permissions to start as a user who has accepted; the drawer test grants only
     * the first to reach the rationale dialog.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    static NavigationDrawerActivity start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // setup runs create, start, resume and the first layout, so the first section is already
        // showing when this returns.
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        idle();
        return activity;
    }

    static File file(File dir, String name) throws IOException {
        // mkdirs and createNewFile return false when the folder or file already exists, so a
        // second call with the same name leaves the existing file as it is.
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer with the toolbar's navigation button and taps the entry. */
    static void tapDrawer(NavigationDrawerActivity activity, int position) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every toolbar child that has a content description, which is how the navigation
        // button that opens the drawer is found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Scrolling the entry into view lets getChildAt find its row. The child index is the
        // position minus the first visible position: entry 7 with entry 2 at the top is child 5.
        drawer.setSelection(position);
        idle();
        drawer.performItemClick(drawer.getChildAt(position - drawer.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** The list that content_frame shows. */
    static ListView list(NavigationDrawerActivity activity) {
        return findList(activity.findViewById(R.id.content_frame));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search; the first ListView found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The first text of each row, as the list's adapter draws it. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, so the result does not
            // depend on what has been laid out.
            rows.add(firstText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void tapRow(ListView list, int position) {
        // Goes through the list's item click listener, with the position used as both position and
        // id; no row view is passed.
        list.performItemClick(null, position, position);
        idle();
    }

    static void longPressRow(ListView list, int position) {
        // Calls the long-click listener directly rather than through a view, with the same
        // position-as-id convention as tapRow.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }
}

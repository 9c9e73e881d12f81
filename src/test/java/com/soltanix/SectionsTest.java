/*
 * Robolectric tests that start NavigationDrawerActivity through AppDriver, open one drawer section
 * at a time and check what it lists and what a tap or long press on a row does. Each test plants
 * its data before starting the activity: an installed package, empty files under the public DCIM,
 * Music or Download folders, or a MediaStore row served by MediaProvider. Opening a row is checked
 * through the next intent the activity started. Deleting is checked by the file being gone and the
 * list adapter's count dropping to zero. The last test builds ViewImageActivity directly from a
 * PNG it writes.
 */
package com.soltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltanix.fragments.dcim.ViewImageActivity;
import com.soltanix.navigationdrawer.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /** The device's MediaStore, holding one song. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider instance
         * from its class.
         */
        static String songPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI, projection, selection and sort order are ignored, so every query gets this
            // same one-row cursor with these four columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "album", "album_id"});
            cursor.addRow(new Object[]{"song.mp3", songPath, "Album", 7});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void applicationsListsTheInstalledApplications() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // Registers the package with Robolectric's shadow package manager before the activity
        // starts, so that later package queries include it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);

        // There is no drawer tap here, so the list is read from the section the activity starts
        // on.
        assertTrue(AppDriver.rows(AppDriver.list(activity)).contains("Notes"));
    }

    @Test
    public void cameraListsPicturesAndVideosUnderDcimAndOpensAPicture() throws IOException {
        // Two media files at different depths, one in DCIM/Camera and one directly in DCIM, plus a
        // text file; the later size check of 2 expects the subfolder to be searched and the .txt
        // to be left out.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File picture = AppDriver.file(new File(dcim, "Camera"), "a.jpg");
        File video = AppDriver.file(dcim, "clip.mp4");
        AppDriver.file(dcim, "notes.txt");
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);

        AppDriver.tapDrawer(activity, 1);
        ListView list = AppDriver.list(activity);
        List<String> rows = AppDriver.rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.contains(video.getAbsolutePath()));
        // Rows show absolute paths, so the row to tap is found by the picture's path rather than a
        // fixed index.
        AppDriver.tapRow(list, rows.indexOf(picture.getAbsolutePath()));

        // getNextStartedActivity pops the earliest started intent not yet read; the viewer must
        // get the full path in its path extra.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), viewer.getStringExtra("path"));
    }

    @Test
    public void musicListsMediaStoreSongsPlaysAndDeletes() throws IOException {
        File song = AppDriver.file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song.mp3");
        MediaProvider.songPath = song.getAbsolutePath();
        // The empty file holds no audio that a retriever could open.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(song.getAbsolutePath()), new IllegalArgumentException());
        // The authority media is MediaStore's, so the app's MediaStore queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);

        AppDriver.tapDrawer(activity, 3);
        ListView list = AppDriver.list(activity);
        assertEquals(List.of("song.mp3"), AppDriver.rows(list));
        AppDriver.tapRow(list, 0);
        Intent player = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(song), player.getData());
        assertEquals("audio/*", player.getType());

        // A long press is made by hand: touch down one pixel inside the first row, let the main
        // looper run for twice the long-press timeout (a 500 ms timeout idles 1000 ms) so the
        // pending long-press callback fires, then lift.
        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, row.getTop() + 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, row.getTop() + 1, 0));
        AppDriver.idle();
        // The long press must not also count as a click, so no activity may have started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Picks the first item of the dialog the long press opened; the checks below expect it to
        // delete the song.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertFalse(song.exists());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since others may come before it; after the delete it
        // must be a media-scanner request.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void downloadsListsOpensByTypeAndDeletes() throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File doc = AppDriver.file(downloads, "report.doc");
        NavigationDrawerActivity activity = AppDriver.start(AppDriver.PERMISSIONS);

        AppDriver.tapDrawer(activity, 4);
        ListView list = AppDriver.list(activity);
        assertEquals(List.of("report.doc"), AppDriver.rows(list));
        AppDriver.tapRow(list, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(doc), viewer.getData());
        // The MIME type comes from the .doc extension.
        assertEquals("application/msword", viewer.getType());
        // From here on, startActivity throws ActivityNotFoundException when no activity resolves
        // the intent, and none is registered for this document, so the second tap passes only if
        // the app catches that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppDriver.tapRow(list, 0);

        AppDriver.longPressRow(list, 0);
        // The first item of the long-press dialog deletes the file, so the row must also leave the
        // adapter.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(doc.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void viewImageShowsThePictureAtItsPath() throws IOException {
        // A real 3 by 2 PNG that the viewer can decode; the width and height checked at the end
        // must match these.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() drives the activity through create, start and resume, so the image is already
        // set when get() returns.
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class,
                ViewImageActivity.createIntent(RuntimeEnvironment.getApplication(), picture.getPath())).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img_picture)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }
}

/*
 * Exercises the storage browser on Robolectric's external storage. Each test starts from a fixed
 * tree of docs/old/keep.txt, docs/notes.txt and top.txt, finds rows and tabs by their shown text,
 * and then checks both the files on disk and what the list and tab strip show. Tabs are read from
 * the strip of title views inside the sliding tab layout, and actions go through long-press
 * dialogs, menu items and local broadcasts.
 */
package com.soltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.soltanix.fragments.dcim.ViewImageActivity;
import com.soltanix.navigationdrawer.NavigationDrawerActivity;
import com.soltanix.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private File root;
    private NavigationDrawerActivity activity;

    @Before
    public void openSdCard() throws IOException {
        // The tree is created before the activity starts, so the first listing already contains
        // it.
        root = Environment.getExternalStorageDirectory();
        AppDriver.file(new File(root, "docs/old"), "keep.txt");
        AppDriver.file(new File(root, "docs"), "notes.txt");
        AppDriver.file(root, "top.txt");
        activity = AppDriver.start(AppDriver.PERMISSIONS);
        // Drawer entry 2 opens the browser section, whose first tab lists the root.
        AppDriver.tapDrawer(activity, 2);
    }

    private ListView list() {
        return AppDriver.list(activity);
    }

    private void open(String name) {
        // indexOf returns -1 for a name that is not listed, so names must match the shown row text
        // exactly.
        AppDriver.tapRow(list(), AppDriver.rows(list()).indexOf(name));
    }

    private ViewGroup tabs() {
        // The tab layout is a scroll view whose single child is the strip of TextView tabs.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getChildCount(); i++) {
            titles.add(((TextView) tabs().getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private void tapTab(int position) {
        tabs().getChildAt(position).performClick();
        AppDriver.idle();
    }

    private void longPressAndChoose(String name, int option) {
        AppDriver.longPressRow(list(), AppDriver.rows(list()).indexOf(name));
        // option is the index in the long-press dialog's list; the tests below use 0 to copy and 1
        // to delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        AppDriver.idle();
    }

    private boolean menuShows(int itemId) {
        // The menu is rebuilt and the looper run first, so the check sees the items for the
        // current state; findItem returns null for an item the menu lacks.
        activity.invalidateOptionsMenu();
        AppDriver.idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId) != null;
    }

    @Test
    public void foldersOpenAsTabsAndAnEarlierTabListsItsFolderAgainOrNothingOnceItIsGone() {
        // The root tab is titled with the full path, and later tabs only with the folder name.
        assertEquals(List.of(root.getAbsolutePath()), tabTitles());
        assertTrue(AppDriver.rows(list()).containsAll(List.of("docs", "top.txt")));

        open("docs");
        assertEquals(List.of(root.getAbsolutePath(), "docs"), tabTitles());
        assertTrue(AppDriver.rows(list()).containsAll(List.of("old", "notes.txt")));

        tapTab(0);
        assertTrue(AppDriver.rows(list()).contains("top.txt"));

        // The folder is deleted outside the app; choosing its tab again re-reads it, and it now
        // lists as empty.
        FileUtils.deleteFile(new File(root, "docs"));
        tapTab(1);
        assertEquals(List.of(), AppDriver.rows(list()));
    }

    @Test
    public void openingAFolderFromAnEarlierTabOrADeleteBroadcastDropsTheTabsAfterItAndTheSectionStartsAtTheRoot() {
        open("docs");
        open("old");
        assertEquals(3, tabTitles().size());

        tapTab(0);
        // Opening a folder from the first tab replaces the two later tabs with one.
        open("docs");

        assertEquals(List.of(root.getAbsolutePath(), "docs"), tabTitles());
        assertTrue(AppDriver.rows(list()).contains("notes.txt"));

        open("old");
        tapTab(0);
        // The delete broadcast resets the section to a single root tab, even though a later tab
        // was open before.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("DeleteBroadcast"));
        AppDriver.idle();
        assertEquals(List.of(root.getAbsolutePath()), tabTitles());
        open("docs");
        assertEquals(List.of(root.getAbsolutePath(), "docs"), tabTitles());

        // A second tap on the same drawer entry also starts the section over at the root.
        AppDriver.tapDrawer(activity, 2);
        assertEquals(List.of(root.getAbsolutePath()), tabTitles());
        assertTrue(AppDriver.rows(list()).contains("top.txt"));
    }

    @Test
    public void filesOpenByTheirType() throws IOException {
        // A null type marks a picture, which opens in the app's own viewer with a path extra;
        // every other file expects a view intent with this MIME type and the file as its data.
        String[][] files = {{"a.png", null}, {"b.xls", "application/vnd.ms-excel"}, {"c.doc", "application/msword"},
                {"d.mp4", "video/*"}, {"e.pdf", "application/pdf"}, {"f.mp3", "audio/*"}};
        for (String[] file : files) {
            AppDriver.file(root, file[0]);
        }
        AppDriver.file(root, "g.txt");
        AppDriver.tapDrawer(activity, 2);

        for (String[] file : files) {
            open(file[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // An intent may be wrapped in a chooser; the inner intent carries the type and the
            // data.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            if (file[1] == null) {
                assertEquals(ViewImageActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(new File(root, file[0]), new File(started.getStringExtra("path")));
            } else {
                assertEquals(file[1], started.getType());
                assertEquals(new File(root, file[0]), new File(started.getData().getPath()));
            }
        }
        open("g.txt");
        // A .txt file starts nothing and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        // With checkActivities on, starting an intent that no activity resolves throws, so these
        // opens pass only if the app catches that and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String name : new String[]{"b.xls", "c.doc", "d.mp4"}) {
            open(name);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void iconsFollowTheFileSuffix() throws IOException {
        // Names pair by index with icons. The last name has an upper-case suffix, matches none of
        // the lower-case checks and is expected to get the folder icon.
        String[] names = {"a.jpg", "b.3gp", "c.wmv", "d.xlsx", "e.docx", "f.rar", "G.JPG"};
        int[] icons = {R.drawable.image, R.drawable.icon_video, R.drawable.music, R.drawable.icon_xlsx,
                R.drawable.icon_doc, R.drawable.icon_rar, R.drawable.folder};
        for (String name : names) {
            AppDriver.file(root, name);
        }
        AppDriver.tapDrawer(activity, 2);

        List<String> rows = AppDriver.rows(list());
        for (int i = 0; i < names.length; i++) {
            ImageView icon = AppDriver.row(list(), rows.indexOf(names[i])).findViewById(R.id.img_view);
            // The file name is the assertion message, so a failure shows which file got the wrong
            // icon.
            assertEquals(names[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void createFolderMakesItOnceAndRefusesAnExistingName() {
        open("docs");
        // The same name is entered twice: the first pass creates the folder and the second is
        // refused with a toast.
        for (int i = 0; i < 2; i++) {
            shadowOf(activity).clickMenuItem(R.id.create_folder);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("new");
            AppDriver.press(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        assertTrue(new File(root, "docs/new").isDirectory());
        assertTrue(AppDriver.rows(list()).contains("new"));
        assertEquals("File already exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesAFileAndRefusesAFolder() {
        longPressAndChoose("top.txt", 1);
        assertFalse(new File(root, "top.txt").exists());
        assertFalse(AppDriver.rows(list()).contains("top.txt"));

        longPressAndChoose("docs", 1);
        assertTrue(new File(root, "docs").exists());
        assertEquals("Please select file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyThenMoveHereCopiesIntoTheOpenFolderAndKeepsAFileCopiedOntoItself() throws IOException {
        longPressAndChoose("top.txt", 0);
        // After a copy the menu offers move here; once the copy is pasted it shows create folder
        // again.
        assertTrue(menuShows(R.id.move_here));

        open("docs");
        shadowOf(activity).clickMenuItem(R.id.move_here);
        AppDriver.idle();

        assertTrue(new File(root, "docs/top.txt").isFile());
        // The source stays in place, so move here leaves a copy in both folders.
        assertTrue(new File(root, "top.txt").isFile());
        assertTrue(menuShows(R.id.create_folder));

        // Writing content first shows that pasting a file onto itself keeps its bytes intact.
        Files.writeString(new File(root, "docs/notes.txt").toPath(), "notes");
        longPressAndChoose("notes.txt", 0);
        shadowOf(activity).clickMenuItem(R.id.move_here);
        assertEquals("notes", Files.readString(new File(root, "docs/notes.txt").toPath()));
    }

    @Test
    public void copyingAFolderCopiesWhatItHoldsAndADrawerTapDropsAPendingCopy() {
        open("docs");
        longPressAndChoose("old", 0);
        tapTab(0);
        shadowOf(activity).clickMenuItem(R.id.move_here);
        // Copying a folder takes its contents along; here old/keep.txt lands in the root.
        assertTrue(new File(root, "old/keep.txt").isFile());

        longPressAndChoose("top.txt", 0);
        // A drawer tap clears the pending copy, so the menu goes back to create folder.
        AppDriver.tapDrawer(activity, 2);
        assertTrue(menuShows(R.id.create_folder));
    }
}

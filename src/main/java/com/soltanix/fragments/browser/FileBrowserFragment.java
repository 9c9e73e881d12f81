/*
 * Lists the entries of one directory level, opens folders and files when they are tapped, and runs
 * a copy-and-paste flow over the file system. reloadFiles rebuilds the directory from the tabNames
 * argument list up to the index held by TabIndexHolder, and that index picks the tabPaths entry
 * used by every click, delete, folder creation and paste. A Copy long-press stores the source path
 * and a move flag in the copyMove_pref preferences. The stored flag picks which menu is inflated,
 * and the move_here item later reads the source back and copies it into the current directory.
 * Tapping a folder hands its name to the PathSelectListener, and a local "TEST" broadcast with a
 * true "bool" extra clears the lists and reloads them.
 */
package com.soltanix.fragments.browser;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.soltanix.R;
import com.soltanix.SlidingTabView.TabIndexHolder;
import com.soltanix.fragments.WASTE.DCIMModel;
import com.soltanix.fragments.dcim.ViewImageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileBrowserFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Entries shown in the list. After setItems the adapter holds this same list object, so
     * clearing it also empties the adapter's data, and each clear is followed by reloadFiles.
     */
    private ArrayList<DCIMModel> files;
    private String currentPath = "";
    private ListView listView;
    private FileListAdapter adapter;
    private ArrayList<String> tabNames;
    /**
     * Directory paths, one per tab level up to the current one, built by reloadFiles. The entry at
     * the TabIndexHolder index is the directory this page acts on.
     */
    ArrayList<String> tabPaths;
    /**
     * Set through setListener. onItemClick calls it for folders, so it must be set before a folder
     * is tapped.
     */
    PathSelectListener callback;
    /**
     * Static, so it is shared by every page; each setListener call and each a(LayoutInflater, ...)
     * call overwrites it.
     */
    static String tabName;
    int pendingIndex = 0;


    /**
     * Only a "TEST" action whose "bool" extra is true reloads, while the int "Testing" extra is
     * stored in pendingIndex either way. Both lists are cleared first because reloadFiles appends
     * to them.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("TEST")) {
                pendingIndex = intent.getIntExtra("Testing", 0);
                needsRefresh = intent.getBooleanExtra("bool", false);
                if (needsRefresh) {
                    needsRefresh = false;
                    files.clear();
                    tabPaths.clear();
                    reloadFiles();
                }
            }
        }
    };
    boolean needsRefresh;

    /**
     * Set only by the Copy option. The two-argument menu method reads this field, while the
     * one-argument one reads the stored flag.
     */
    boolean pendingMove = false;
    /**
     * copySource mirrors the path saved by saveCopySource; moveTarget is set just before a paste.
     */
    String copySource = "", moveTarget = "";

    /**
     * Rebuilds the tab paths and lists the entries of the current tab's directory.
     */
    private void reloadFiles() {
        // currentPath is rebuilt from scratch by joining tab names with "/" for levels 0 through
        // the current index. For example, names ["A","B","C"] with index 1 append "/A" and "/A/B"
        // to tabPaths and leave currentPath as "/A/B".
        currentPath = "";
        if (tabNames != null) {
            for (int i = 0; i < TabIndexHolder.getInstance().index + 1; i++) {
                // A tab named SDCard (trimmed, any case) is replaced in tabNames by the external
                // storage path, so this join and later ones use the real directory.
                if (tabNames.get(i).trim().equalsIgnoreCase("SDCard")) {
                    tabNames.set(i, Environment.getExternalStorageDirectory().getAbsolutePath());
                }
                currentPath = currentPath + "/" + tabNames.get(i).trim();
                tabPaths.add(currentPath);
            }
        }

        // get(index) picks the path just built only if tabPaths was empty before the loop, as it
        // is when a(LayoutInflater, ...) creates it and after the receiver clears it.
        if (tabPaths != null) {
            // listFiles returns null for an unreadable or missing directory, which lists nothing.
            File[] listFile = new File(tabPaths.get(TabIndexHolder.getInstance().index)).listFiles();
            if (listFile == null) {
                listFile = new File[0];
            }
            // Files and folders are added the same way, each as a model built from an empty string
            // and the entry name, in the order listFiles returns them; nothing is sorted.
            for (File file : listFile) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    DCIMModel model = new DCIMModel("", fileName);
                    files.add(model);
                } else {
                    String folderName = file.getName();
                    DCIMModel model = new DCIMModel("", folderName);
                    files.add(model);
                }
            }
        }

        // setItems stores the list and notifies, and the list view is then handed the adapter
        // again.
        adapter.setItems(files);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Show dialog to take input for folder name
     */
    private void showCreateFolderDialog() {
        com.soltanix.util.DialogUtils.showEditDialog(c(), a(R.string.app_name),
                "", "Folder name", new com.soltanix.util.DialogUtils.TextInputListener() {
                    @Override
                    public void onTextEntered(String folderName) {
                        // The entered name is joined to the current tab's directory, and mkdirs
                        // also creates intermediate folders, so "a/b" makes both. An empty name
                        // yields the directory itself, which exists, so only the toast is shown.
                        File file = new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + folderName);
                        if (!file.exists()) {
                            file.mkdirs();
                            // The shown entries are cleared so the reload lists the new folder
                            // with the others once rather than appending to the old rows.
                            files.clear();
                            reloadFiles();
                        } else {
                            Toast.makeText(c(), "File already exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Long-pressing an entry offers Copy and Delete. If a copy is already pending in the stored
     * preferences, the press is consumed without a dialog.
     */
    private void registerLongClickListener() {
        final String options[] = {"Copy", "Delete"};
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!isMoveMode()) {
                    com.soltanix.util.DialogUtils.showListDialog(c(), a(R.string.app_name), options, new com.soltanix.util.DialogUtils.ItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            if (i == 0) {
                                // Copy only records the full source path and turns on the stored
                                // move flag. Nothing is copied until move_here, and the stored
                                // flag switches the menu to the move-here menu.
                                pendingMove = true;
                                copySource = tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim();
                                saveCopySource(copySource);
                                saveMoveMode(true);
                            } else if (i == 1) {
                                // Delete acts only on regular files; folders get a toast from
                                // deleteFile.
                                deleteFile(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim());

                            }
                        }
                    });
                }
                // Returning true marks the long press as handled, so the plain item click does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Reads the pending-copy flag from copyMove_pref. It is false when nothing was stored and
     * after clearCopyMovePrefs.
     */
    private boolean isMoveMode() {
        SharedPreferences preferences = c().getSharedPreferences("copyMove_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean("isMove", false);
    }

    /**
     * Returns the stored source path, or a fixed default string when none has been saved.
     */
    private String getCopySource() {
        SharedPreferences preferences = c().getSharedPreferences("copyMove_pref", Context.MODE_PRIVATE);
        return preferences.getString("source", "'a");
    }

    public static FileBrowserFragment newInstance(String tabName, String parent) {
        return new FileBrowserFragment();
    }

    /**
     * initialize views and key listeners
     *
     * @param view as a parent view
     */
    private void initViews(View view) {
        // The adapter must exist before reloadFiles runs, because reloadFiles hands it the list
        // and sets it on the list view.
        listView = view.findViewById(R.id.lv_files);
        listView.setOnItemClickListener(this);
        adapter = new FileListAdapter(c(), R.layout.item_camera_file);
        reloadFiles();
        registerLongClickListener();
    }

    /**
     * Removes both the source and the flag, which ends any pending copy. commit writes
     * synchronously, so a read right after sees the cleared state.
     */
    public static void clearCopyMovePrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("copyMove_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Loads the banner ad
     *
     * @param view as a parent view
     */
    private void loadAd(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Folders are not deleted; selecting one only shows a toast. After a file is removed, the list
     * is cleared and rebuilt.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
            files.clear();
            reloadFiles();
        } else {
            Toast.makeText(c(), "Please select file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * commit writes synchronously, so isMoveMode and getCopySource see the new value at once.
     */
    private void saveCopySource(String source) {
        SharedPreferences preferences = c().getSharedPreferences("copyMove_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("source", source);
        editor.commit();
    }

    private void saveMoveMode(boolean move) {
        SharedPreferences preferences = c().getSharedPreferences("copyMove_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isMove", move);
        editor.commit();
    }


    /**
     * Inflates the list layout, reads the tabName string and the tabNameArr list through b(), and
     * starts with empty files and tabPaths before initViews builds the first listing.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdcard, null);
        files = new ArrayList<>();
        currentPath = "";
        tabName = b().getString("tabName");
        tabNames = b().getStringArrayList("tabNameArr");
        tabPaths = new ArrayList<String>();
        initViews(view);
        return view;
    }

    /**
     * Rebuilds the menu from the stored flag on every call: sdcard_menu normally, and the
     * move-here menu while a copy is pending. Clearing first keeps the two menus from stacking.
     */
    @Override
    public void a(Menu menu) {
        super.a(menu);
        menu.clear();
        if (!isMoveMode()) {
            c().getMenuInflater().inflate(R.menu.sdcard_menu, menu);
        } else {
            c().getMenuInflater().inflate(R.menu.sdcard_movew_here_menu, menu);
        }
    }

    /**
     * Picks the menu from this instance's pendingMove field instead of the stored flag.
     */
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        if (!pendingMove) {
            c().getMenuInflater().inflate(R.menu.sdcard_menu, menu);
        } else {
            c().getMenuInflater().inflate(R.menu.sdcard_movew_here_menu, menu);
        }
        super.a(menu, inflater);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        loadAd(view);
    }


    /**
     * Stores the folder callback and overwrites the static tabName shared by all pages.
     */
    public void setListener(PathSelectListener callback, String tabName, String tabPath) {
        this.callback = callback;
        FileBrowserFragment.tabName = tabName;
    }

    /**
     * Copies src onto dst, overwriting it, unless both are the same file; preferences are cleared
     * first, so the pending copy ends even if the transfer throws.
     */
    public void copyFile(File src, File dst) throws IOException {

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        clearCopyMovePrefs(c());

        // Missing parent folders are created, which is how a recursive paste recreates the source
        // tree under the target.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        // For example, pasting /A/x.jpg into /A gives dst /A/x.jpg. It already exists, and its
        // canonical file equals src, so no output is opened and the file is left untouched.
        if (!dst.exists()) {
            dst.createNewFile();
        }
        try {
            inChannel = new FileInputStream(src).getChannel();
            // Opening a file for output empties it, so a file is not copied onto itself.
            if (!src.getCanonicalFile().equals(dst.getCanonicalFile())) {
                outChannel = new FileOutputStream(dst).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
        // After the transfer the flag is written as false while the source key stays cleared, and
        // the list is rebuilt so the pasted entry shows.
        saveMoveMode(false);
        files.clear();
        reloadFiles();
    }

    /**
     * create_folder opens the name dialog, and move_here pastes the stored source into the current
     * tab's directory; both return true as handled, and other items go to super.
     */
    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_folder:
                showCreateFolderDialog();
                return true;
            case R.id.move_here:
                moveTarget = tabPaths.get(TabIndexHolder.getInstance().index).trim();
                moveFiles(getCopySource(), moveTarget);
                return true;
            default:
                return super.a(item);
        }
    }


    /**
     * Recursively copies src into dst/<name of src>; the source is left in place. Any failure
     * clears the pending state and is logged and shown in a toast.
     */
    public void moveFiles(String src, String dst) {
        try {
            File inputFile = new File(src);
            // The target keeps the source's name. For example, src /A/Pics with dst /B gives
            // /B/Pics, and its child /A/Pics/a.jpg is copied to /B/Pics/a.jpg.
            File dstFile = new File(dst, inputFile.getName());
            if (inputFile.isDirectory()) {
                // Children are copied one by one into dstFile, so an empty directory creates
                // nothing, since folders are only made as parents of copied files. If list()
                // returns null, the resulting exception lands in the catch below.
                for (String path : inputFile.list()) {
                    // Each nested call has its own catch, so a failing child shows its toast and
                    // the loop goes on with its siblings.
                    moveFiles(new File(inputFile, path).getPath(), dstFile.getPath());
                }
                clearCopyMovePrefs(c());
            } else {
                copyFile(inputFile, dstFile);
            }
        } catch (Exception e) {
            clearCopyMovePrefs(c());
            Toast.makeText(c(), "Copy failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void d(Bundle outState) {
        super.d(outState);
        b(true);
    }

    @Override
    public void j() {
        super.j();
    }

    /**
     * Registers refreshReceiver for the TEST action with the local broadcast manager. l()
     * unregisters the same object, so the two calls must stay paired.
     */
    @Override
    public void k() {
        super.k();
        IntentFilter filter = new IntentFilter("TEST");
        LocalBroadcastManager.getInstance(c()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void l() {
        super.l();
        LocalBroadcastManager.getInstance(c()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void m() {
        super.m();
    }

    /**
     * A folder is reported to the callback with its name and currentPath, the path reloadFiles
     * built for this level. Files are dispatched by case-sensitive suffix, so "IMG.JPG" falls
     * through to the Coming Soon toast. Images open ViewImageActivity, and the other known types
     * go through a(...) with an ACTION_VIEW intent that carries a file URI and a MIME type; for
     * most of them ActivityNotFoundException is swallowed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (new File(tabPaths.get(TabIndexHolder.getInstance().index) + "/" + files.get(position).path).isDirectory()) {
            callback.onPathSelected(files.get(position).path, currentPath);
        } else {
            if (files.get(position).path.endsWith(".png") || files.get(position).path.endsWith(".jpg") || files.get(position).path.endsWith(".jpeg")) {
                c().startActivity(ViewImageActivity.createIntent
                        (c(), tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim()));
            } else if (files.get(position).path.endsWith(".xls") || files.get(position).path.endsWith(".xlsx")) {
                File file = new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                try {
                    a(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (files.get(position).path.endsWith(".doc") || files.get(position).path.endsWith(".docx")) {
                Intent intent = new Intent();
                // This branch alone adds FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim())),
                        "application/msword");
                try {
                    a(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (files.get(position).path.endsWith(".mp4")) {
                File file = new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                try {
                    a(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (files.get(position).path.endsWith(".pdf")) {
                File file = new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // The chooser is wrapped so a missing PDF viewer is swallowed here, as for the
                // other viewer intents.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent intendedIntent = Intent.createChooser(intent, "Open File");
                try {
                    a(intendedIntent);
                } catch (ActivityNotFoundException e) {
                }
            } else if (files.get(position).path.endsWith(".mp3") || files.get(position).path.endsWith(".aac")) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(tabPaths.get(TabIndexHolder.getInstance().index).trim() + "/" + files.get(position).path.trim())), "audio/*");
                // Audio goes through a chooser with no title.
                a(Intent.createChooser(intent, null));

            } else {
                Toast.makeText(c(), "Coming Soon", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

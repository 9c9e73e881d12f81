/*
 * Lists the device's music tracks from the external audio media store, opens a tapped track in an
 * app picked through a chooser, and deletes a long-pressed track after a one-option dialog.
 * onCreateView fills deleteOptions before initViews, which builds the song list through loadSongs
 * and only then creates the adapter and gives it that same list. Each track is a map with the keys
 * albumName, songTitle, albumId and songPath, and the click and delete handlers read songPath. A
 * delete removes the entry from the shared list, deletes the file, asks the media scanner to
 * re-examine the path, then resets the adapter.
 */
package com.soltanix.fragments.audio;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltanix.R;
import com.soltanix.fragments.browser.FileBrowserFragment;
import com.soltanix.util.DialogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioFragment extends Fragment
{
    private ListView listView;
    /**
     * One map per track; the adapter keeps this same list, so a ListView position indexes straight
     * into it.
     */
    private ArrayList<HashMap<String,String>> songs;
    AudioSongAdapter adapter;
    /**
     * Holds a single label, so index 0 in the long-press dialog always means delete; it is filled
     * in onCreateView before initViews runs.
     */
    String[] deleteOptions;
    public static AudioFragment getInstance()
    {
        return new AudioFragment();
    }

    private void initViews(View view)
    {
        listView = view.findViewById(R.id.lv_audio);
        // The list must exist before loadSongs, which only appends to it.
        songs = new ArrayList<HashMap<String, String>>();
        loadSongs();
        adapter = new AudioSongAdapter(getActivity(), R.layout.item_app_installed);

        adapter.setSongs(songs);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(songs.get(position).get("songPath").trim())), "audio/*");
                startActivity(Intent.createChooser(intent, null));
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                DialogUtils.showListDialog(getActivity(), getActivity().getResources().getString(R.string.Select_Options), deleteOptions, new DialogUtils.ItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (pos == 0) {
                            // The path is read before the removal below, because removing shifts
                            // every later entry down one index.
                            String path = songs.get(position).get("songPath");

                            songs.remove(position);
                            deleteFile(new File(path));

                            // Broadcasts a scan request for the deleted path so the media store
                            // can re-examine it.
                            getActivity().sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(path))));

                            // setSongs calls notifyDataSetChanged, and getCount reads the size of
                            // the shrunken list.
                            adapter.clear();
                            adapter.setSongs(songs);
                        }
                    }
                });
                // Returning true keeps the normal click from firing after the long press.
                return true;
            }
        });
    }

    /**
     * Reports whether the file existed before the delete call, not whether the delete succeeded.
     */
    private boolean deleteFile(File file)
    {
        boolean existed = false;
        if (file.exists()) {
            file.delete();
            existed = true;
        }
        return existed;
    }

    private void loadAd(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Queries every column of external audio rows where is_music is non-zero and adds one map per
     * row to songs. For example, an album id of 42 is stored as the string "42". A null cursor or
     * an empty result adds nothing.
     */
    public void loadSongs()
    {
        String[] projection = {
                "*"
        };

        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Filter only the music.
        Cursor cursor = getActivity().managedQuery(musicUri, projection, "is_music != 0", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
            {
                do {
                    // The title comes from the display-name column.
                    String label = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    String strPath =  cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String albumName= cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    int albumID= cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    HashMap<String, String> songMap = new HashMap<String, String>();

                    songMap.put("albumName", albumName);
                    songMap.put("songTitle", label);
                    songMap.put("albumId", ""+albumID);

                    songMap.put("songPath", strPath);
                    songs.add(songMap);
                } while (cursor.moveToNext());
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_audio, null);

        deleteOptions = new String[]{getActivity().getResources().getString(R.string.delete)};
        initViews(view);
        b(true);
        FileBrowserFragment.clearCopyMovePrefs(getActivity());
        loadAd(view);
        return view;
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public void m() {
        super.m();
    }
}

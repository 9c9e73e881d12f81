package com.soltanix.fragments.dcim;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltanix.R;
import com.soltanix.fragments.WASTE.DCIMModel;
import com.soltanix.fragments.browser.FileListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.h2libs.util.FileListLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures and videos in the DCIM folder and its folders; a tap on a picture shows it.
 */
public class SdcardPagerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ArrayList<DCIMModel> files;

    /**
     * The title is the drawer entry's, which the activity already shows.
     */
    public static SdcardPagerFragment newInstance(String title) {
        return new SdcardPagerFragment();
    }

    /**
     * Matching is by case-sensitive suffix, as in the other file lists.
     */
    private static boolean isPicture(String path) {
        // The check is case-sensitive, so "a.JPG" is not a picture and a tap on it opens nothing.
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg");
    }

    /**
     * Adds the pictures and videos of the folder and its folders, each by its absolute path. An
     * unreadable folder adds nothing.
     */
    private void collectFiles(File dir) {
        // Depth first, so a folder's files are listed where the folder comes in its parent's
        // order.
        for (File entry : FileListLoader.load(dir)) {
            String path = entry.getAbsolutePath();
            if (entry.isDirectory()) {
                collectFiles(entry);
            } else if (isPicture(path) || path.endsWith(".mp4") || path.endsWith(".3gp")) {
                files.add(new DCIMModel(entry.getName(), path));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        // A new list each time the view is created, so a recreated view does not list the files
        // twice.
        files = new ArrayList<>();
        // The shared public DCIM folder on external storage, not a folder that belongs to the app.
        collectFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        FileListAdapter adapter = new FileListAdapter(getActivity(), R.layout.item_camera_file);
        adapter.setItems(files);
        ListView listView = view.findViewById(R.id.lv_camera);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((AdView) view.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes files, which is the same list the adapter shows. Taps on videos do
        // nothing.
        if (isPicture(files.get(position).path)) {
            startActivity(ViewImageActivity.createIntent(getActivity(), files.get(position).path));
        }
    }
}

/*
 * Shows the files that FileListLoader returns for the public Downloads directory, opens a tapped
 * file according to its extension, and deletes a long-pressed file. onCreateView only inflates the
 * layout, and onViewCreated then runs initViews, which sets up the holder, the adapter and the
 * list, registers the long-press listener, and loads an ad. The fragment and the adapter share
 * fileList: a delete removes the entry and hands the same list back to the adapter to refresh it.
 */
package com.soltanix.fragments.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltanix.R;
import com.soltanix.fragments.dcim.ViewImageActivity;
import com.soltanix.util.DialogUtils;
import com.soltanix.util.FileUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.h2libs.util.FileListLoader;

import java.io.File;
import java.util.ArrayList;

public class DownloadFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private DownloadFileAdapter adapter;
    /**
     * Each getInstance call replaces this with a new fragment.
     */
    public static DownloadFragment instance;
    private ArrayList<File> fileList;

    private DownloadListHolder holder;

    public static DownloadFragment getInstance() {

            instance = new DownloadFragment();

        return instance;
    }

    private void registerDeleteListener() {
        // A single option, so dialog index 0 always means delete.
        final String[] options = {"Delete"};
        holder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.showListDialog(getActivity(), a(R.string.app_name), options, new DialogUtils.ItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (pos == 0) {
                            // The path is taken before the entry is removed, because removal
                            // shifts later positions.
                            File file = new File(fileList.get(position).getAbsolutePath());
                            FileUtils.deleteFile(file);
                            fileList.remove(position);
                            // Passing the same list back triggers notifyDataSetChanged, so the
                            // removed row disappears.
                            adapter.setFileList(fileList);
                        }
                    }
                });
                return true;
            }
        });
    }

    private void initViews(View view) {
        // The holder looks up list_view inside the top container view.
        holder = new DownloadListHolder(view.findViewById(R.id.top_contianer_rl), this);
        // Resource 0 is never inflated, because getView inflates download_row itself.
        adapter = new DownloadFileAdapter(getActivity(), 0);
        fileList = FileListLoader.load(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()));
        Log.v("size","mDownloadFileList: "+fileList.size());
        adapter.setFileList(fileList);

        holder.listView.setAdapter(adapter);
        holder.listView.setOnItemClickListener(this);
    }

    private void loadAd(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: registerDeleteListener reads holder.listView, which is null
        // until initViews sets it.
        initViews(view);
        registerDeleteListener();
        loadAd(view);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The suffix tests are case-sensitive and cover a different set from the adapter's icons.
        // ".pdf" files open here, while ".3gp", ".mp3" and ".rar" files have icons but no branch,
        // so tapping one does nothing.
        if (fileList.get(position).getName().endsWith(".png")
                || (fileList.get(position).getName().endsWith(".jpg"))
                || (fileList.get(position).getName().endsWith(".jpeg"))) {
            Log.v("onItemClick", "itemClick: " + fileList.get(position).getAbsolutePath());
            // Images open in the in-app viewer, which receives the absolute path.
            getActivity().startActivity(ViewImageActivity.createIntent(getActivity(),fileList.get(position).getAbsolutePath()));
        }else if((fileList.get(position).getName().endsWith(".xls"))
                || (fileList.get(position).getName().endsWith(".xlsx"))) {
            File file = new File(fileList.get(position).getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Both .xls and .xlsx are sent with the same spreadsheet type.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }else if((fileList.get(position).getName().endsWith(".doc"))
                || (fileList.get(position).getName().endsWith(".docx"))) {
            Intent intent = new Intent();
            // Only this branch adds the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(fileList.get(position).getAbsolutePath());
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/msword");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }else if((fileList.get(position).getName().endsWith(".mp4"))) {
            File file = new File(fileList.get(position).getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A video type with a wildcard subtype lets any video-capable app take the file.
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }else if((fileList.get(position).getName().endsWith(".pdf"))) {
            File file = new File(fileList.get(position).getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only the PDF branch sends through a chooser. Every branch catches
            // ActivityNotFoundException, thrown when no app can handle the intent.
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            // setFlags replaces any flags already on the intent, leaving only no-history.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Intent chooser = Intent.createChooser(intent, "Open File");
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /*
     * Holder for ListView
     */
    class DownloadListHolder {
        ListView listView;

        private DownloadListHolder(View view, View.OnClickListener listener) {
            listView = view.findViewById(R.id.list_view);
        }
    }
}

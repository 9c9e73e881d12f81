/*
 * Renders a list of File objects as rows that show the file name and an icon chosen by the name's
 * extension. The fragment passes its list through setFileList, which keeps the reference and
 * notifies, and getCount and getView read that list directly. Rows are recycled through a holder
 * stored in each view's tag.
 */
package com.soltanix.fragments.download;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanix.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileAdapter extends ArrayAdapter
{
    private Context context;
    private ArrayList<File> fileList;
    public DownloadFileAdapter(Context context, int resource)
    {
        super(context, resource);
        this.context = context;
        // Starts empty so getCount returns 0 before setFileList is called.
        fileList = new ArrayList<File>();
    }

    public void setFileList(ArrayList<File> fileArrayList)
    {
        // The caller's list is kept by reference, and a null list would throw at the size call
        // below.
        this.fileList = fileArrayList;
        Log.v("mFileList","adapter mFileList: "+fileList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DownloadRowHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is offered, and it is not attached to
            // the parent here.
            view = inflater.inflate(R.layout.download_row, parent, false);
            holder = new DownloadRowHolder();
            holder.icon = view.findViewById(R.id.download_iv);
            holder.nameText = view.findViewById(R.id.name_tv);

            view.setTag(holder);
        } else {
            holder = (DownloadRowHolder)view.getTag();
        }

        // Suffix tests are case-sensitive, so "PHOTO.JPG" fails every test and falls to the folder
        // icon, as does any unlisted type such as ".pdf" or ".txt".
        if (fileList.get(position).getName().endsWith(".png")
                || (fileList.get(position).getName().endsWith(".jpg"))
                || (fileList.get(position).getName().endsWith(".jpeg")))
        {
            holder.icon.setImageResource(R.drawable.image);
        }else if((fileList.get(position).getName().endsWith(".mp4"))
                || (fileList.get(position).getName().endsWith(".3gp")))
        {
            holder.icon.setImageResource(R.drawable.icon_video);
        }
        else if((fileList.get(position).getName().endsWith(".mp3")))
        {
            holder.icon.setImageResource(R.drawable.music);
        }
        else if((fileList.get(position).getName().endsWith(".xls"))
                || (fileList.get(position).getName().endsWith(".xlsx")))
        {
            holder.icon.setImageResource(R.drawable.icon_xlsx);
        }
        else if((fileList.get(position).getName().endsWith(".doc"))
                || (fileList.get(position).getName().endsWith(".docx")))
        {
            holder.icon.setImageResource(R.drawable.icon_doc);
        }else if((fileList.get(position).getName().endsWith(".rar")))
        {
            holder.icon.setImageResource(R.drawable.icon_rar);
        }
        else
        holder.icon.setImageResource(R.drawable.folder);
        // The full name, extension included, is shown.
        holder.nameText.setText(fileList.get(position).getName());
        return view;
    }

    /**
     * There is no constructor; getView fills both fields when it inflates a new row.
     */
    class DownloadRowHolder {
        ImageView icon;
        TextView nameText;
    }
}

/*
 * Renders each DCIMModel entry as a row with an icon chosen by file suffix and the entry's path
 * text. setItems keeps the caller's list object rather than the ArrayAdapter's own storage, and
 * getCount reads that list. As a result, changes the caller makes to the list show after a notify.
 */
package com.soltanix.fragments.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanix.R;
import com.soltanix.fragments.WASTE.DCIMModel;

import java.util.ArrayList;

public class FileListAdapter extends ArrayAdapter<DCIMModel> {

    private Context context;
    /**
     * Starts empty, so getCount is 0 until setItems is called.
     */
    private ArrayList< DCIMModel> items = new ArrayList<>();

    public FileListAdapter(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
    }

    public void setItems(ArrayList<DCIMModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused. The holder with the two child views is stored as
        // the row's tag and read back for recycled rows, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_camera_file, null);

            holder.icon = convertView.findViewById(R.id.img_view);
            holder.fileName = convertView.findViewById(R.id.tv_file_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The suffix checks are case-sensitive. Anything unmatched, including folders and, for
        // example, notes.txt, gets the folder icon.
        if (items.get(position).path.endsWith(".png") || items.get(position).path.endsWith(".jpg")) {
            holder.icon.setImageResource(R.drawable.image);
        } else if (items.get(position).path.endsWith(".mp4") || items.get(position).path.endsWith(".3gp")) {
            holder.icon.setImageResource(R.drawable.icon_video);
        } else if (items.get(position).path.endsWith(".mp3") || items.get(position).path.endsWith(".wmv") || items.get(position).path.endsWith(".aac")) {
            holder.icon.setImageResource(R.drawable.music);
        } else if (items.get(position).path.endsWith(".xlsx") || items.get(position).path.endsWith(".xls")) {
            holder.icon.setImageResource(R.drawable.icon_xlsx);
        } else if (items.get(position).path.endsWith(".docx") || items.get(position).path.endsWith(".doc")) {
            holder.icon.setImageResource(R.drawable.icon_doc);
        } else if (items.get(position).path.endsWith(".rar")) {
            holder.icon.setImageResource(R.drawable.icon_rar);
        } else {
            holder.icon.setImageResource(R.drawable.folder);
        }

        holder.fileName.setText(items.get(position).path);
        notifyDataSetChanged();

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView fileName;
    }
}

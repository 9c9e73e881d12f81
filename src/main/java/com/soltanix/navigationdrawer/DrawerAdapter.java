/*
 * Supplies the drawer's rows from a DrawerItem list. getView inflates item_drawer_list only when
 * no recycled row is passed in, caches the title and icon views in a ViewHolder stored as the
 * row's tag, and rebinds text and icon for the position on every call. The list reference is kept
 * as given, so later changes to it are seen by getCount and getView.
 */
package com.soltanix.navigationdrawer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanix.R;

import java.util.ArrayList;

class DrawerAdapter extends BaseAdapter {
    Context context;
    private ArrayList<DrawerItem> items;


    public DrawerAdapter(Context context, ArrayList<DrawerItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay tied to list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_drawer_list, null);
            holder.textView = convertView.findViewById(R.id.tv_drawer);
            holder.icon = convertView.findViewById(R.id.img_nav_list);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set on it when this adapter inflated it, so no
            // view lookups repeat.
            holder = (ViewHolder) convertView.getTag();
        }
        Log.v("", "ss:: " + items.get(position));
        holder.textView.setText(items.get(position).title);
        holder.icon.setImageResource(items.get(position).iconResId);

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView icon;
    }
}

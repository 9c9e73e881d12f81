package com.soltanix.fragments.audio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for music rows held as maps with the keys "songPath" and "songTitle". It keeps its
 * own list and ignores the base ArrayAdapter storage.
 */
public class AudioSongAdapter extends ArrayAdapter<ArrayList<HashMap<String,String>>>
{
    private ArrayList<HashMap<String,String>> songs;
    private Context context;
    public AudioSongAdapter(Context context, int resource)
    {
        super(context, resource);
        this.context = context;
    }

    public void setSongs(ArrayList<HashMap<String,String>> audioSongs)
    {
        // The caller's list is kept by reference.
        this.songs = audioSongs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
         AudioRowHolder holder;

        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // inflate the layout for each list row
            view = inflater.inflate(R.layout.item_app_installed, null);
            // get all UI view
            holder = new AudioRowHolder(view);
            // set tag for holder
            view.setTag(holder);
        }
        else //if holder created, get tag from view
            holder = (AudioRowHolder) view.getTag();

        // Rows with a null or empty path keep whatever title and size visibility a recycled view
        // last showed.
        if (songs.get(position).get("songPath") != null && songs.get(position).get("songPath").length() > 0)
        {

            // A retriever is created and opened for every getView call, so this file access
            // repeats each time a row scrolls into view. It is released once the picture is read.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            holder.icon.setImageResource(R.drawable.music);
            try {
                retriever.setDataSource(songs.get(position).get("songPath"));
                byte[] bytes = retriever.getEmbeddedPicture();
                if (bytes != null) {
                    holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            } catch (Exception e) {
                Log.v("Exception","eexception: "+e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.nameText.setText(songs.get(position).get("songTitle"));
            holder.sizeText.setVisibility(View.GONE);
        }
        return view;
    }
    /*
     * Hold all items of ListView for recycling
     */
    class AudioRowHolder {
        ImageView icon;
        TextView sizeText;
        TextView nameText;

        private AudioRowHolder(View view) {
            nameText = view.findViewById(R.id.tv_app_name);
            sizeText = view.findViewById(R.id.tv_app_size);
            icon = view.findViewById(R.id.img_app);
        }
    }
}

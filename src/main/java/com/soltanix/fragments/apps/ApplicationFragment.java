/*
 * Builds the applications section: on view creation it asks the package manager for every
 * installed application and gives that list to an inner ArrayAdapter. The adapter binds each row
 * from the application's icon and label, loading them only when the row is drawn. The layout's ad
 * banner is loaded at the same time.
 */
package com.soltanix.fragments.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Lists the installed applications, each with its icon and name.
 */
public class ApplicationFragment extends Fragment {

    /**
     * The position is the drawer entry's; this section has one list whatever it is.
     */
    public static ApplicationFragment newInstance(int position) {
        // A new instance each time; position is not stored, so the fragment carries no arguments
        // to restore.
        return new ApplicationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        ListView listView = view.findViewById(R.id.lv_apps);
        PackageManager packageManager = getActivity().getPackageManager();
        // Flag 0 asks for no extra metadata, and the adapter keeps the returned list as its items,
        // so rows appear in the package manager's order.
        listView.setAdapter(new AppListAdapter(getActivity(), packageManager.getInstalledApplications(0)));
        ((AdView) view.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        return view;
    }

    /**
     * One item_app_installed row per application; the size line stays hidden.
     */
    class AppListAdapter extends ArrayAdapter<ApplicationInfo> {

        AppListAdapter(Context context, List<ApplicationInfo> apps) {
            super(context, R.layout.item_app_installed, apps);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflates only when the list offers no recycled row; a recycled row has the same
                // views, and all of them are rebound below.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_app_installed, parent, false);
            }
            PackageManager packageManager = getContext().getPackageManager();
            ApplicationInfo app = getItem(position);
            ((ImageView) view.findViewById(R.id.img_app)).setImageDrawable(app.loadIcon(packageManager));
            ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.loadLabel(packageManager));
            // Hidden on every bind, whether the row is new or recycled.
            view.findViewById(R.id.tv_app_size).setVisibility(View.GONE);
            return view;
        }
    }
}

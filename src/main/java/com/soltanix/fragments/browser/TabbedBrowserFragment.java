/*
 * Hosts a pager of file browser pages, one per directory level, under a sliding tab strip. Three
 * lists grow and shrink together: tabNames (tab titles, also handed to each page so it can rebuild
 * its path), fragments (used only for its size, which is the page count) and tabPaths.
 * onPathSelected runs when a page's folder is tapped: it trims the levels to the right of the
 * current tab, appends a new level and rebuilds the adapter. A local "DeleteBroadcast" trims the
 * same levels without adding one.
 */
package com.soltanix.fragments.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.r;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltanix.R;
import com.soltanix.SlidingTabView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabbedBrowserFragment extends Fragment implements PathSelectListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * After createFragments this is the same list object as fragments.
     */
    private List<Fragment> fragmentList;
    private TabPagerAdapter pagerAdapter;
    private String navItemName;
    private ArrayList<String> tabNames;
    private ArrayList<String> tabPaths;
    private List<Fragment> fragments;
    private String currentPath = "";
    /**
     * Index of the selected tab, recorded after each onPathSelected or delete broadcast and
     * compared with the current tab to decide how many trailing levels to drop.
     */
    int tabCount = 0;

    /**
     * On "DeleteBroadcast", drops every tab to the right of the current one, working from the last
     * tab back to it, from the tab strip and from the lists the pager reads.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeleteBroadcast")) {
                // One-based count of tabs to keep; e.g. current item 1 with 4 tabs removes
                // tabs 3 and 2.
                int positionPath = viewPager.getCurrentItem() + 1;
                int count = fragments.size();
                if (positionPath != count) {
                    for (int i = count; i > positionPath; i--) {
                        tabLayout.removeTab(i - 1, viewPager);
                        tabNames.remove(i - 1);
                        fragments.remove(i - 1);
                        tabPaths.remove(i - 1);
                    }
                    // tabCount becomes the current item's index, so a later onPathSelected from
                    // this tab skips its trimming loop.
                    tabCount = positionPath - 1;
                }
            }
        }
    };

    /**
     * Creates the initial page list
     */
    private List<Fragment> createFragments() {
        // Assigns fragments and returns it, so fragmentList and fragments name one list. The page
        // added here only counts toward the size, because the pager builds its own pages.
        fragments = new ArrayList<>();
        fragments.add(FileBrowserFragment.newInstance(navItemName, ""));
        return fragments;
    }

    /**
     * Initialize views
     *
     * @param view as a parent view
     */
    private void initViews(View view) {
        // Reads the key that newInstance writes. For "SDCard", the first tab name is the external
        // storage path.
        navItemName = b().getString("navItemname");
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.sliding_tabs);

        tabNames = new ArrayList<>();

        if (navItemName.equalsIgnoreCase("SDCard")) {
            tabNames.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        tabPaths = new ArrayList<String>();
        // The first level's path starts empty.
        tabPaths.add("");
        fragmentList = createFragments();
        pagerAdapter = new TabPagerAdapter(e(), fragmentList, tabNames, tabPaths);
        viewPager.setAdapter(pagerAdapter);

        // Binds the strip to the pager with position 0 selected.
        tabLayout.setViewPager(viewPager, 0);
        tabLayout.getCurrentItem();

        // Every tab uses a black indicator and a gray divider.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return Color.BLACK;
            }

            @Override
            public int getDividerColor(int i) {
                return Color.GRAY;
            }
        });
    }

    /**
     * An empty or null name is not stored, so the key is absent from the arguments.
     */
    public static TabbedBrowserFragment newInstance(String navItemName) {
        TabbedBrowserFragment fragment = new TabbedBrowserFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(navItemName)) {
            bundle.putString("navItemname", navItemName);
        }
        fragment.b(bundle);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdcard_pager, null);
        initViews(view);
        return view;
    }


    @Override
    public void onPathSelected(String tabName, String tabPath) {
        int idx = tabLayout.getCurrentItem();
        // Opening a directory from an earlier tab first discards tabs past it, the last entry of
        // each list at a time.
        if (idx < tabCount) {
            // For example, tabCount 3 with idx 1 runs the loop twice and drops two entries from
            // each list; the size check stops the removals once tabNames is empty.
            for (int i = idx; i < tabCount; i++) {
                if (tabNames.size() > 0) {
                    tabNames.remove(tabNames.size() - 1);
                    fragments.remove(fragments.size() - 1);
                    tabPaths.remove(tabPaths.size() - 1);
                }
            }
        }
        currentPath = tabPath;
        navItemName = tabName;
        // The new level's path and name are appended. The page built here is only counted through
        // fragments, since the adapter creates fresh pages.
        tabPaths.add(tabPath);
        FileBrowserFragment fragment = FileBrowserFragment.newInstance(tabName, tabPaths.get(idx));
        fragment.setListener(this, tabName, tabPaths.get(idx));
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        bundle.putStringArrayList("tabNameArr", tabNames);
        fragment.b(bundle);
        fragments.add(fragment);
        tabNames.add(tabName);
        // A new adapter is set on every call, and pagerAdapter.c() is called on it right after.
        pagerAdapter = new TabPagerAdapter(e(), fragments, tabNames, tabPaths);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.c();
        // fragments.size() is one past the last index; ViewPager clamps it to the last page, which
        // is the one just added.
        tabLayout.setViewPager(viewPager, fragments.size());
        viewPager.setCurrentItem(fragments.size()); // Select the newly added tab
        // Recorded for the next onPathSelected and for the delete receiver.
        tabCount = tabLayout.getCurrentItem();
    }

    /**
     * Listens for DeleteBroadcast through the local broadcast manager until l() unregisters the
     * same receiver.
     */
    @Override
    public void k() {
        super.k();
        IntentFilter filter = new IntentFilter("DeleteBroadcast");
        LocalBroadcastManager.getInstance(c()).registerReceiver(deleteReceiver, filter);
    }

    @Override
    public void l() {
        super.l();
        LocalBroadcastManager.getInstance(c()).unregisterReceiver(deleteReceiver);

    }

    /**
     * Pager Adapter
     */
    class TabPagerAdapter extends r {

        /**
         * Keeps references to the lists passed in, so additions and removals made elsewhere change
         * its count and titles at once.
         */
        private List<Fragment> fragments;
        private ArrayList<String> tabNames;
        private ArrayList<String> tabPaths;

        TabPagerAdapter(o fm, List<Fragment> fragments, ArrayList<String> tabNames, ArrayList<String> tabPaths) {
            super(fm);
            this.fragments = fragments;
            this.tabNames = tabNames;
            this.tabPaths = tabPaths;
        }

        @Override
        public int a(Object object) {
            // POSITION_NONE (-2) makes it possible to reload the PagerAdapter
            return -2;
        }


        @Override
        public Fragment a(int position) {
            // Builds a fresh page for the position. The page gets the listener and a bundle with
            // its tab name and the whole tabNames list, from which it joins the path up to its own
            // level.
            FileBrowserFragment fragment = FileBrowserFragment.newInstance(tabNames.get(position), tabPaths.get(position));
            fragment.setListener(TabbedBrowserFragment.this, tabNames.get(position), tabPaths.get(position));
            Bundle bundle = new Bundle();
            bundle.putString("tabName", tabNames.get(position));
            bundle.putStringArrayList("tabNameArr", tabNames);
            fragment.b(bundle);
            return fragment;
        }

        @Override
        public int b() {
            // The page count is the size of the fragments list.
            return fragments.size();
        }

        @Override
        public CharSequence c(int position) {
            // tabNames must have an entry for every page index.
            return tabNames.get(position);
        }
    }
}

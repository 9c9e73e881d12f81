/*
 * Hosts the main screen. onCreate builds the toolbar and a drawer list from the left_nav_list_arr
 * titles paired with iconIds, shows the section at position 0, loads an interstitial and calls
 * requestPermissions. Drawer clicks pass through DrawerItemClickListener to showNavFragment, which
 * picks by list position what goes into content_frame or which outside page opens. The permission
 * callback sets permissionsGranted, and on API 23 and above that flag decides whether a click
 * changes the section. Back asks for confirmation, and either answer reloads the ad, whose
 * listener calls showAd.
 */
package com.soltanix.navigationdrawer;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.s;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltanix.R;
import com.soltanix.SlidingTabView.TabIndexHolder;
import com.soltanix.fragments.apps.ApplicationFragment;
import com.soltanix.fragments.audio.AudioFragment;
import com.soltanix.fragments.browser.FileBrowserFragment;
import com.soltanix.fragments.browser.TabbedBrowserFragment;
import com.soltanix.fragments.download.DownloadFragment;
import com.soltanix.fragments.dcim.SdcardPagerFragment;
import com.soltanix.util.DialogUtils;
import com.google.android.gms.ads.c_2;
import com.karumi.dexter.i;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerActivity extends android.support.v7.a.f {
    com.google.android.gms.ads.g interstitialAd;
    ArrayList<DrawerItem> drawerItems;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ListView drawerList;
    private android.support.v7.a.b drawerToggle;
    /**
     * Order must match left_nav_list_arr and the branches of showNavFragment: 0 applications, 1
     * SdcardPagerFragment, 2 TabbedBrowserFragment, 3 audio, 4 downloads, 5 rating prompt, 6 store
     * search, 7 privacy link.
     */
    private int[] iconIds = {R.drawable.icon_application, R.drawable.icon_camera, R.drawable.icon_sdcard, R.drawable.music, R.drawable.icon_download, R.drawable.ic_star_black, R.drawable.ic_more_apps, R.drawable.ic_lock};
    private com.karumi.dexter.a.a.c permissionListener;
    /**
     * Set to true only inside the permission listener's callback and never cleared in this class.
     * Until then, on API 23 and above, drawer clicks only close the drawer.
     */
    private boolean permissionsGranted = false;
    private int selectedPosition = 0;
    private ImageView searchImage;

    /**
     * Positions 0 to 4 clear the copy/move prefs and give content_frame a new section fragment.
     * Position 5 shows the rating prompt, 6 and 7 launch a view intent without touching the
     * content, and any other value only clears the prefs.
     */
    private void showNavFragment(int selected_position) {
        s transaction = f().a();
        Bundle bundle = new Bundle();
        bundle.putString("SelectNavItem", drawerItems.get(selected_position).title);
        // Every section starts on its first tab
        TabIndexHolder.getInstance().index = 0;
        if (selected_position == 0) {
            g().a(false);
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            transaction.b(R.id.content_frame, ApplicationFragment.newInstance(0));
        } else if (selected_position == 1) {
            g().a(false);
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            // Sections 1 and 2 receive their drawer title, so the fragment gets the same text the
            // row shows.
            transaction.b(R.id.content_frame, SdcardPagerFragment.newInstance(drawerItems.get(selected_position).title));
        } else if (selected_position == 2) {
            // Position 2 is the only branch passing true here. Positions 5 to 7 make no g() call,
            // so the previous section's setting stays.
            g().a(true);
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            transaction.b(R.id.content_frame, TabbedBrowserFragment.newInstance(drawerItems.get(selected_position).title));
        } else if (selected_position == 3) {
            g().a(false);
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            transaction.b(R.id.content_frame, AudioFragment.getInstance());
        } else if (selected_position == 4) {
            g().a(false);
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            transaction.b(R.id.content_frame, DownloadFragment.getInstance());
        } else if (selected_position == 5) {
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            a.a.a.a_2.a((Context) NavigationDrawerActivity.this).a();
            a.a.a.a_2
                    .a((Context) NavigationDrawerActivity.this)
                    .a("You really seem to like this app. It would be great if you took a moment to rate it.")
                    .b(0)
                    .a(0)
                    .c(0)
                    .a(true)
                    .b(false)
                    .a(new a.a.a.e() {
                        @Override
                        public void a(int rating) {
                            a.a.a.a_2.a((Context) NavigationDrawerActivity.this).a();
                        }
                    })
                    .b();
            a.a.a.a_2.a(NavigationDrawerActivity.this);

        } else if (selected_position == 6) {
            // The market: URI needs an installed store app. When no app handles it, the
            // ActivityNotFoundException branch opens the same publisher search as a web URL.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample Publisher")));
            }
        } else if (selected_position == 7) {
            // With no browser installed nothing opens.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_link))));
            } catch (ActivityNotFoundException anfe) {
            }
        } else {
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
        }

        // This runs for every position, including 5 to 7, where nothing was added to the
        // transaction.
        transaction.a();
    }

    /**
     * Each call replaces interstitialAd with a new instance and a new request. Because showAd
     * reads the field, any listener callback acts on the newest instance.
     */
    private void loadAd() {
        interstitialAd = new com.google.android.gms.ads.g(NavigationDrawerActivity.this);
        interstitialAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        c_2 adRequest = new c_2.a_2().a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                showAd();
            }
        });


    }

    /**
     * Must run after setContentView, because every view here is looked up in activity_toolbar. It
     * also fills drawerItems, which showNavFragment and the click listener index by position, so
     * onCreate calls it before showNavFragment(0).
     */
    private void setupDrawer() {
        toolbar = findViewById(R.id.toolbar);
        searchImage = findViewById(R.id.img_search);
        a(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerItems = new ArrayList<>();
        drawerToggle = new android.support.v7.a.b(this, drawerLayout, toolbar, R.string.open, R.string.close) {

            @Override
            public void a(View view) {
                super.a(view);
            }

            @Override
            public void b(View drawerView) {
                super.b(drawerView);
            }
        };
        drawerToggle.a(true);

        drawerLayout.setDrawerListener(drawerToggle);
        drawerList = findViewById(R.id.drawer_list);
        // The loop follows iconIds.length, so the string array needs at least eight entries or
        // this throws ArrayIndexOutOfBoundsException. Extra titles are ignored.
        for (int i = 0; i <= iconIds.length - 1; i++) {
            drawerItems.add(new DrawerItem(getResources().getStringArray(R.array.left_nav_list_arr)[i], iconIds[i]));
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(NavigationDrawerActivity.this, drawerItems);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        if (!com.karumi.dexter.b.a()) {
            com.karumi.dexter.b.a(permissionListener, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }


    /**
     * Back never leaves directly: finish() runs only from the dialog's OK, and Cancel still
     * reloads the interstitial.
     */
    private void confirmExit() {
        DialogUtils.showConfirmDialog(NavigationDrawerActivity.this, getResources().getString(R.string.app_name), "Are you sure you want to exit from the app?", new DialogUtils.OkCancelListener() {
            @Override
            public void onOk() {
                finish();
                // A fresh interstitial is shown as soon as it has loaded
                loadAd();

            }

            @Override
            public void onCancel() {
                loadAd();
            }
        });

    }


    /**
     * The listener must exist before it is handed to the library, so createPermissionListener runs
     * first and replaces any earlier permissionListener.
     */
    private void requestPermissions() {
        createPermissionListener();
        com.karumi.dexter.b.a(permissionListener);
    }


    /**
     * The first callback sets the flag, then passes each name from response.a() to
     * onPermissionGranted and each name and flag from response.b() to onPermissionDenied. Both
     * hooks have empty bodies, so permissionsGranted is the only state it changes. The second
     * callback goes to showPermissionRationale, and the listener is kept wrapped in a_2.
     */
    private void createPermissionListener() {
        com.karumi.dexter.a.a.c dialogPermissionListener = new com.karumi.dexter.a.a.c() {
            @Override
            public void a(com.karumi.dexter.g response) {
                if (response.c()) {
                    permissionsGranted = true;
                }
                for (com.karumi.dexter.a.b permission : response.a()) {
                    onPermissionGranted(permission.a());
                }
                for (com.karumi.dexter.a.a_2 permission : response.b()) {
                    onPermissionDenied(permission.a(), permission.b());
                }
            }

            @Override
            public void a(List<com.karumi.dexter.a.c> permissions, i token) {
                showPermissionRationale(token);
            }
        };
        permissionListener = new com.karumi.dexter.a.a.a_2(dialogPermissionListener);
    }

    /**
     * Cancel calls the token's b() and OK calls its a(). The dismiss listener also calls b(), and
     * it fires after either button's dismiss() as well as on any other dismissal.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final i permissionToken) {
        new android.support.v7.a.e.a_2(NavigationDrawerActivity.this)
                .a(R.string.permission_rationale_title)
                .b(R.string.permission_rationale_message)
                .b(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionToken.b();
                    }
                })
                .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionToken.a();
                    }
                })
                .a(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        permissionToken.b();
                    }
                })
                .c();
    }

    /**
     * Runs once per name in the response's a() list; the body is empty, so nothing follows from
     * it.
     */
    public void onPermissionGranted(String permissionName) {

    }

    public void onPermissionDenied(String permissionName, boolean permanentlyDenied) {
    }

    /**
     * Depends on loadAd having set interstitialAd, which onCreate does before any listener can
     * call this. b() runs only when a() returns true.
     */
    public void showAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        setupDrawer();
        showNavFragment(0);
        loadAd();
        requestPermissions();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.a();
    }

    class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileBrowserFragment.clearCopyMovePrefs(NavigationDrawerActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionsGranted) {
                    // Resetting every attached row first leaves the clicked row, coloured
                    // light_blue afterwards, as the only highlighted visible row.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                    setTitle(drawerItems.get(position).title);
                    selectedPosition = position;
                    drawerLayout.b();
                    showNavFragment(position);
                    view.setSelected(true);
                    view.setBackgroundColor(getResources().getColor(R.color.light_blue));

                }
                drawerLayout.b();
            } else {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
                setTitle(drawerItems.get(position).title);
                selectedPosition = position;
                drawerLayout.b();
                showNavFragment(position);
                view.setSelected(true);
                view.setBackgroundColor(getResources().getColor(R.color.light_blue));
            }


        }
    }

}

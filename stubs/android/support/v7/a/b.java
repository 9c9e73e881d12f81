/*
 * Stand-in for the support library's drawer toggle (shrunk name android.support.v7.a.b): the
 * drawer's listener, whose indicator on the toolbar's navigation button opens and closes it.
 */
package android.support.v7.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

public class b implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;
    /**
     * A plain white square stands in for the support toggle's animated bars-and-arrow icon.
     */
    private final ShapeDrawable indicator = new ShapeDrawable(new RectShape());

    public b(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        int size = Math.round(18 * activity.getResources().getDisplayMetrics().density);
        indicator.setIntrinsicWidth(size);
        indicator.setIntrinsicHeight(size);
        indicator.getPaint().setColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen()) {
                    drawerLayout.b();
                } else {
                    drawerLayout.openDrawer();
                }
            }
        });
    }

    /** The drawer opened. */
    public void a(View drawerView) {
        a();
    }

    /** The drawer closed. */
    public void b(View drawerView) {
        a();
    }

    /** Shows or hides the drawer indicator. */
    public void a(boolean enabled) {
        toolbar.setNavigationIcon(enabled ? indicator : null);
    }

    /** Syncs the indicator with the drawer's state. */
    public void a() {
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeDescription : openDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }
}

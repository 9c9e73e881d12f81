package com.soltanix.SlidingTabView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page, titled by the adapter. A tap selects that page;
 * a selected page becomes TabIndexHolder's index and the local broadcast "TEST" asks the open
 * list to reload. The selected tab shows in the colorizer's indicator colour, and the tabs are
 * divided by its divider colour.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final LinearLayout tabStrip;
    private TabColorizer tabColorizer;
    private int currentItem;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds a tab per page and marks the one at position, or the last where position lies past
     * it.
     */
    public void setViewPager(final ViewPager viewPager, int position) {
        // This strip becomes the pager's page-change listener, in place of any listener set
        // before.
        viewPager.setOnPageChangeListener(this);
        // Clears the old tabs, so a later call rebuilds the strip instead of appending to it.
        tabStrip.removeAllViews();
        // 12 dp in pixels, rounded; at density 2.0 this gives 24 px on every side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().b(); i++) {
            // A final copy per pass, so each tab's click opens its own page and not the loop's
            // last value.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().c(i));
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 1 px gap shows the strip's background between tabs, which is how the divider
            // colour appears.
            params.rightMargin = 1;
            tabStrip.addView(tab, params);
        }
        // Clamped to the last tab. With no pages this is -1, so no tab is marked and onLayout does
        // not scroll.
        currentItem = Math.min(position, tabStrip.getChildCount() - 1);
        markTabs();
    }

    /**
     * Keeps the selected tab in view when the tabs are laid out anew, as after a folder opens.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // -1 means the strip has no tabs, and there is no child to scroll to.
        if (currentItem >= 0) {
            // Puts the selected tab's left edge at the start of the visible area.
            scrollTo(tabStrip.getChildAt(currentItem).getLeft(), 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        markTabs();
    }

    public void removeTab(int position, ViewPager viewPager) {
        tabStrip.removeViewAt(position);
        // Keeps the selection on a remaining tab; removing the only tab leaves -1.
        currentItem = Math.min(currentItem, tabStrip.getChildCount() - 1);
        markTabs();
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // Set before the broadcast, so a receiver that reads the holder sees the new index.
        TabIndexHolder.getInstance().index = position;
        markTabs();
        // Receivers register for the action "TEST" and read the extras "Testing" (the page) and
        // "bool"; renaming any of them stops the reload.
        Intent intent = new Intent("TEST");
        intent.putExtra("Testing", position);
        intent.putExtra("bool", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void markTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // With no colorizer, the selected tab is black and the dividers are gray.
            int indicatorColor = tabColorizer == null ? Color.BLACK : tabColorizer.getIndicatorColor(i);
            tab.setBackgroundColor(i == currentItem ? indicatorColor : Color.WHITE);
            tab.setTextColor(i == currentItem ? Color.WHITE : Color.BLACK);
        }
        // The divider colour follows the selected page; with no tabs the colorizer is asked for
        // position -1.
        tabStrip.setBackgroundColor(tabColorizer == null ? Color.GRAY : tabColorizer.getDividerColor(currentItem));
    }
}

/*
 * Stand-in for the support library's ViewPager: a FrameLayout that shows the current page's
 * fragment by replacing it in itself through the adapter's fragment manager.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only the current page's fragment is made. The support ViewPager also keeps one neighbour on each
 * side by default.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private r adapter;
    private int currentItem;
    private Fragment shownPage;
    private OnPageChangeListener pageChangeListener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(r adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        adapter.pager = this;
        currentItem = 0;
        shownPage = null;
        populate();
    }

    public r getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page, clamped to the last one, and tells the page-change listener. */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == currentItem && shownPage != null) {
            return;
        }
        currentItem = item;
        shownPage = null;
        populate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Shows the current page unless the shown one stays. */
    public void populate() {
        if (adapter.b() == 0 || (shownPage != null && adapter.a(shownPage) != -2)) {
            return;
        }
        shownPage = adapter.a(currentItem);
        adapter.fragmentManager.a().b(getId(), shownPage).a();
    }
}

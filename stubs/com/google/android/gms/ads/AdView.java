/*
 * Stand-in for the ads library's banner view (no ad service here): an empty frame that never
 * loads an ad, so it takes no room and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the library's version requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}

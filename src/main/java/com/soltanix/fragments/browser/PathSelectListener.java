/*
 * Callback through which a browser page reports a tapped folder's name and path.
 */
package com.soltanix.fragments.browser;

public interface PathSelectListener {
    void onPathSelected(String title, String pathSelected);
}

package com.soltanix.SlidingTabView;

/**
 * Holds the browser's selected tab, shared by the tab strip that sets it and the file lists that
 * read it.
 */
public class TabIndexHolder {
    private static TabIndexHolder instance;
    public int index;

    public static TabIndexHolder getInstance() {
        // Created on first use. Every caller then shares this one object, and index starts at 0.
        if (instance == null) {
            instance = new TabIndexHolder();
        }
        return instance;
    }
}

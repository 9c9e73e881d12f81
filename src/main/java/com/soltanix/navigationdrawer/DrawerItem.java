/*
 * Pairs a drawer row's title text with its drawable resource id.
 */
package com.soltanix.navigationdrawer;

public class DrawerItem {
    public String title;
    public int iconResId;


    public DrawerItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}

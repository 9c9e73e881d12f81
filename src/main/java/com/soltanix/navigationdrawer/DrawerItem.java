package com.soltanix.navigationdrawer;

/**
 * Holds one drawer entry; the title is also the activity title and bundle value.
 */
public class DrawerItem {
    public String title;
    public int iconResId;


    public DrawerItem(String mailbox, int iconResId) {
        this.title = mailbox;
        this.iconResId = iconResId;
    }
}

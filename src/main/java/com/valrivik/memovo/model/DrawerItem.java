/*
 * Holds the title and icon resource for one navigation-drawer entry.
 */
package com.valrivik.memovo.model;

public class DrawerItem {
    // drawerItem title
    private String drawerItemTitle;
    // drawerItem icon (navigation-drawer)
    private int drawerItemIcon;

    /**
     * Leaves the title null and the icon 0 until the setters are called.
     */
    public DrawerItem() {
    }

    // Constructor
    public DrawerItem(String drawerItemTitle) {
        // The icon stays 0 here, because only setDrawerItemIcon sets it.
        this.drawerItemTitle = drawerItemTitle;
    }

    // getters
    public String getDrawerItemTitle() {
        return drawerItemTitle;
    }

    // setter
    public void setDrawerItemTitle(String drawerItemTitle) {
        this.drawerItemTitle = drawerItemTitle;
    }

    // getter
    public int getDrawerItemIcon() {
        return drawerItemIcon;
    }

    // setter
    public void setDrawerItemIcon(int drawerItemIcon) {
        this.drawerItemIcon = drawerItemIcon;
    }

}

/*
 * Holds a player's display name, icon resource id and package name for PlayerAdapter rows.
 */
package com.cyladex.tv;

public class Players {
    String name;
    int icon;
    String packageName;

    public Players(String name, int icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}

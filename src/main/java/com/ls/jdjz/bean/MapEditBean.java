/*
 * Immutable once built: the constructor fixes title, icon and the click flag, and they are only
 * read afterwards.
 */
package com.ls.jdjz.bean;

/**
 * One action of the map edit dialog; actions that cannot be used now are shown dimmed.
 */
public class MapEditBean {
    private String title;
    private int icon;
    /**
     * Set only in the constructor; isClick reports it.
     */
    private boolean click;

    public MapEditBean(String title, int icon, boolean click) {
        this.title = title;
        this.icon = icon;
        this.click = click;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isClick() {
        return click;
    }
}

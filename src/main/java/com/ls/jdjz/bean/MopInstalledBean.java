package com.ls.jdjz.bean;

/**
 * Whether the mop is fitted, laser dp 138.
 */
public class MopInstalledBean {
    private boolean installed;

    /**
     * Unboxes the Boolean into the primitive field, so passing null throws NullPointerException.
     */
    public MopInstalledBean(Boolean installed) {
        this.installed = installed;
    }

    public boolean isInstalled() {
        return installed;
    }
}

/*
 * Immutable pair of resource ids fixed by the constructor; name is an int id, not text, and the
 * caller resolves it.
 */
package com.ls.jdjz.bean;

/**
 * One row of the "more" pop-up: string and drawable resource ids.
 */
public class MoreBean {
    private int name;
    private int img;

    public MoreBean(int name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}

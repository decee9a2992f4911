/*
 * The constructor unboxes the Integer, so a null status throws NullPointerException.
 */
package com.ls.jdjz.bean;

/**
 * Dust collection station state, laser dp 136 (reported as numeric text).
 */
public class DustCollectionBean {
    private int status;

    public DustCollectionBean(Integer status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

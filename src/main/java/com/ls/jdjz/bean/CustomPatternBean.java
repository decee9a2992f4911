/*
 * Carries the switch to the screens. A null Boolean throws NullPointerException when the
 * constructor unboxes it.
 */
package com.ls.jdjz.bean;

/**
 * Custom (per-room) pattern switch, laser dp 144.
 */
public class CustomPatternBean {
    private boolean open;

    public CustomPatternBean(Boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}

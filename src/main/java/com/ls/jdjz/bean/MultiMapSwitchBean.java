package com.ls.jdjz.bean;

/**
 * Multi-map switch, laser dp 146.
 */
public class MultiMapSwitchBean {
    private boolean isSwitch;

    /**
     * Unboxing the Boolean here throws NullPointerException when null is passed.
     */
    public MultiMapSwitchBean(Boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }
}

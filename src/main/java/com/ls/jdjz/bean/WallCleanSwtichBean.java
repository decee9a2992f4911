package com.ls.jdjz.bean;

/**
 * Wall (edge) clean switch, laser dp 143.
 */
public class WallCleanSwtichBean {
    /**
     * Typed Object, but the only constructor always sets it from a Boolean, so callers cast
     * getStatus to Boolean.
     */
    private Object status;

    public WallCleanSwtichBean(Boolean status) {
        this.status = status;
    }

    public Object getStatus() {
        return status;
    }
}

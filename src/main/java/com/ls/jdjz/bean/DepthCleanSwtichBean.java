/*
 * Unlike the other switch beans, it stores the Boolean as an Object, so a null value passes
 * through.
 */
package com.ls.jdjz.bean;

/**
 * Depth-clean switch, laser dp 142.
 */
public class DepthCleanSwtichBean {
    private Object status;

    public DepthCleanSwtichBean(Boolean status) {
        this.status = status;
    }

    public Object getStatus() {
        return status;
    }
}

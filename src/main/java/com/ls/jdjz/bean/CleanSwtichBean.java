/*
 * Passes the raw switch value through unchanged. Callers must check its type before casting, since
 * it may be a Boolean or a String.
 */
package com.ls.jdjz.bean;

/**
 * Clean switch as reported: a Boolean on most models, "0"/"1" text on D400. The raw value is kept
 * because the screens compare it per model (see MachineActivity.initCleanSwitch).
 */
public class CleanSwtichBean {
    private Object status;

    public CleanSwtichBean(Object status) {
        this.status = status;
    }

    public Object getStatus() {
        return status;
    }
}

/*
 * Carries the laser fault code as an int, unlike the text faults of FaultBean.
 */
package com.ls.jdjz.bean;

/**
 * Fault code of the laser robot (dp 122).
 */
public class FaultEvent {
    private int fault;

    public FaultEvent(int fault) {
        this.fault = fault;
    }

    public int getFault() {
        return fault;
    }
}

/*
 * Carries one battery reading, stored as given with no clamping to 0..100.
 */
package com.ls.jdjz.bean;

/**
 * Battery level in percent, posted by CommandUtils.parseCommand.
 */
public class ElectricityBean {
    private int electricity;

    public ElectricityBean(int electricity) {
        this.electricity = electricity;
    }

    public int getElectricity() {
        return electricity;
    }
}

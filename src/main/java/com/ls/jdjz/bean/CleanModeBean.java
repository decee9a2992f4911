/*
 * Carries one mode string from the parser to the home screen, unchanged.
 */
package com.ls.jdjz.bean;

/**
 * Clean mode event read by the old laser home fragment ("chargego" marks docking).
 */
public class CleanModeBean {
    private String mode;

    public CleanModeBean(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}

/*
 * Carries the mode text as received, without mapping it to an enum or a label.
 */
package com.ls.jdjz.bean;

/**
 * Clean mode reported by the robot (e.g. "smart", "clean_auto"), posted by CommandUtils.parseCommand.
 */
public class CleanStatusBean {
    private String cleanStatus;

    public CleanStatusBean(String cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    public String getCleanStatus() {
        return cleanStatus;
    }
}

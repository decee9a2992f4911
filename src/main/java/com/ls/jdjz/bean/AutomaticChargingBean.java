/*
 * Carries one switch value from the parser to the screens.
 */
package com.ls.jdjz.bean;

/**
 * Auto-charging switch (laser dp 137), posted by CommandUtils.parseCommand.
 */
public class AutomaticChargingBean {
    private boolean open;

    public AutomaticChargingBean(Boolean open) {
        // Unboxing a null Boolean here throws NullPointerException.
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}

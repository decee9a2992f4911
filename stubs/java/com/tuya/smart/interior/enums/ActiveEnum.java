/** Stand-in for the Tuya SDK's LAN activation states. */
package com.tuya.smart.interior.enums;

public enum ActiveEnum {
    ACTIVED(2);

    private final int type;

    ActiveEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

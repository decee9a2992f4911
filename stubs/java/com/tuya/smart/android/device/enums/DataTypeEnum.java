/** Stand-in for the Tuya SDK's schema data types (SchemaBean.getType). */
package com.tuya.smart.android.device.enums;

public enum DataTypeEnum {
    /**
     * Only RAW is defined in this stub; the SDK's enum also has an "obj" entry.
     */
    RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/**
 * Stand-in for the Tuya SDK's dp schema entry. type is "raw" or "obj"; schemaType is bool, value,
 * string, enum, bitmap or raw; property is the JSON of the limits ({"range":[...]} for an enum,
 * {"min","max","step"} for a value, {"maxlen"} for a string).
 */
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    public String id;
    public String type;
    public String schemaType;
    public String property;

    public String getType() {
        return type;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public String getProperty() {
        return property;
    }
}

/** Stand-in for the Tuya BLE module's dp check against the schema (type, enum range, value limits, string length). */
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

public class DpValidator {
    public static boolean validate(SchemaBean schema, String dpId, Object value) {
        if (schema == null || value == null) {
            return false;
        }
        String type = schema.getSchemaType() != null ? schema.getSchemaType() : schema.getType();
        JSONObject property = schema.getProperty() == null ? null : JSON.parseObject(schema.getProperty());
        switch (String.valueOf(type)) {
            case "bool":
                return value instanceof Boolean;
            case "value":
                if (!(value instanceof Number)) {
                    return false;
                }
                long v = ((Number) value).longValue();
                return property == null
                        || ((!property.containsKey("min") || v >= property.getLongValue("min"))
                        && (!property.containsKey("max") || v <= property.getLongValue("max")));
            case "enum":
                JSONArray range = property == null ? null : property.getJSONArray("range");
                return range == null || range.contains(String.valueOf(value));
            case "string":
                return property == null || !property.containsKey("maxlen")
                        || String.valueOf(value).length() <= property.getIntValue("maxlen");
            case "bitmap":
                return value instanceof Number;
            default:
                return value instanceof String;
        }
    }
}

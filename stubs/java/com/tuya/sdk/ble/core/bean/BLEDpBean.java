/**
 * Stand-in for the Tuya BLE module's dp value as read from the device: id, type and raw bytes.
 * Types: 0 raw, 1 bool, 2 value (signed, big-endian), 3 string, 4 enum (index into the schema's
 * range), 5 bitmap (big-endian).
 */
package com.tuya.sdk.ble.core.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.nio.charset.StandardCharsets;

public class BLEDpBean {
    private final int id;
    private final int type;
    private final byte[] data;

    public BLEDpBean(int id, int type, byte[] data) {
        this.id = id;
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /** The enum text at the index the device sent; null when the schema has no such entry. */
    public Object getDpValueEnum(SchemaBean schema) {
        if (schema == null || schema.getProperty() == null) {
            return null;
        }
        JSONObject property = JSON.parseObject(schema.getProperty());
        JSONArray range = property == null ? null : property.getJSONArray("range");
        int index = (int) toLong(data, false);
        return range != null && index >= 0 && index < range.size() ? range.getString(index) : null;
    }

    public Object getDpValueExceptEnum() {
        switch (type) {
            case 1:
                return data.length > 0 && data[0] != 0;
            case 2:
                return (int) toLong(data, true);
            case 3:
                return new String(data, StandardCharsets.UTF_8);
            case 5:
                return toLong(data, false);
            default:
                StringBuilder hex = new StringBuilder();
                for (byte b : data) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
        }
    }

    private static long toLong(byte[] bytes, boolean signed) {
        long v = 0;
        for (byte b : bytes) {
            v = (v << 8) | (b & 0xff);
        }
        if (signed && bytes.length > 0 && bytes.length < 8 && (bytes[0] & 0x80) != 0) {
            v -= 1L << (8 * bytes.length);
        }
        return v;
    }

    @Override
    public String toString() {
        return "dp{" + id + ",t" + type + "=" + getDpValueExceptEnum() + "}";
    }
}

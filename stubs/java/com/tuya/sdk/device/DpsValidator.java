/** Stand-in for the Tuya SDK's dp command check: a non-empty map, and for a device with a schema only its dp ids, numbers given as text turned into numbers for value dps. */
package com.tuya.sdk.device;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DpsValidator {
    public static boolean isValid(String devId, LinkedHashMap<String, Object> dps) {
        if (dps == null || dps.isEmpty()) {
            return false;
        }
        Map<String, SchemaBean> schema = schema(devId);
        return schema == null || schema.isEmpty() || schema.keySet().containsAll(dps.keySet());
    }

    public static void normalize(String devId, String raw, LinkedHashMap<String, Object> dps) {
        Map<String, SchemaBean> schema = schema(devId);
        if (schema == null) {
            return;
        }
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            SchemaBean s = schema.get(e.getKey());
            if (s != null && "value".equals(s.getSchemaType()) && e.getValue() instanceof String) {
                try {
                    e.setValue(Long.parseLong((String) e.getValue()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    private static Map<String, SchemaBean> schema(String devId) {
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(devId);
        return bean == null ? null : bean.getSchemaMap();
    }
}

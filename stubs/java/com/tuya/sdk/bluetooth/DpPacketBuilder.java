/**
 * Stand-in for the Tuya BLE module's dp encoder: the dps JSON of a device, checked against its
 * schema, as parallel lists of dp ids, dp types and value bytes (bool 1 byte, value 4 bytes
 * big-endian, string UTF-8, enum the 1-byte index in the range, bitmap 4 bytes, raw from hex), plus
 * the accepted dps as JSON and the packed payload (id, type, length, value per dp).
 */
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpPacketBuilder {
    public static class DpPacket {
        public List<Integer> dpIds = new ArrayList<>();
        public List<Integer> dpTypes = new ArrayList<>();
        public List<RequestPackage> dpValues = new ArrayList<>();
        public String dpJson;
        public byte[] payload;
    }

    /** Unknown dps and dps of a wrong type are left out; a device without a schema gives empty lists. */
    public static DpPacket build(int protocol, String devId, String dps) {
        DpPacket packet = new DpPacket();
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        Map<String, SchemaBean> schemas = bean == null ? null : bean.getSchemaMap();
        JSONObject json;
        try {
            json = JSON.parseObject(dps, Feature.OrderedField);
        } catch (RuntimeException e) {
            json = null;
        }
        JSONObject accepted = new JSONObject(true);
        if (json != null && schemas != null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                SchemaBean schema = schemas.get(e.getKey());
                byte[] value = schema == null || !DpValidator.validate(schema, e.getKey(), e.getValue()) ? null : encode(schema, e.getValue());
                if (value == null) {
                    continue;
                }
                packet.dpIds.add(Integer.parseInt(e.getKey()));
                packet.dpTypes.add(typeOf(schema));
                packet.dpValues.add(new RequestPackage(value));
                accepted.put(e.getKey(), e.getValue());
            }
        }
        packet.dpJson = accepted.toJSONString();
        packet.payload = PacketCodec.packRequests(packet.dpIds, packet.dpTypes, packet.dpValues);
        return packet;
    }

    private static int typeOf(SchemaBean schema) {
        switch (String.valueOf(schema.getSchemaType() != null ? schema.getSchemaType() : schema.getType())) {
            case "bool":
                return 1;
            case "value":
                return 2;
            case "string":
                return 3;
            case "enum":
                return 4;
            case "bitmap":
                return 5;
            default:
                return 0;
        }
    }

    private static byte[] encode(SchemaBean schema, Object value) {
        switch (typeOf(schema)) {
            case 1:
                return new byte[]{(byte) (Boolean.TRUE.equals(value) ? 1 : 0)};
            case 2:
            case 5:
                return ByteBuffer.allocate(4).putInt(((Number) value).intValue()).array();
            case 3:
                return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            case 4: {
                JSONArray range = JSON.parseObject(schema.getProperty()).getJSONArray("range");
                int index = range == null ? -1 : range.indexOf(String.valueOf(value));
                return index < 0 ? null : new byte[]{(byte) index};
            }
            default:
                return ByteEncoder.hexToBytes(String.valueOf(value));
        }
    }
}

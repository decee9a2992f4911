/**
 * Stand-in for the Tuya SDK's cloud request base (com.tuya.smart.android.network.Business). The
 * requests of the SDK part are answered by an in-memory cloud held here (server time, BLE device
 * auth key, register, activate, dp report, firmware info, bind status, devices activated by a
 * pairing token); results are handed over as JSON and read into the requested class, as the real
 * network layer does, and listeners are called on the main thread.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> void asyncRequest(ApiParams params, Class<T> cls, ResultListener<T> listener) {
        asyncRequest(params, cls, null, listener);
    }

    /** With a key, the result is the field of that name in the answer object. */
    public <T> void asyncRequest(final ApiParams params, final Class<T> cls, final String key, final ResultListener<T> listener) {
        // The request is answered on the calling thread before the post, so only the listener call
        // is deferred to the main thread; in the SDK the request itself runs asynchronously over
        // the network.
        final BusinessResult<T> result = syncRequest(params, cls, key);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result.getResponse().isSuccess()) {
                    listener.onSuccess(result.getResponse(), result.getBizResult(), params.getApiName());
                } else {
                    listener.onFailure(result.getResponse(), result.getBizResult(), params.getApiName());
                }
            }
        });
    }

    /** Forgets every BLE device the cloud registered. */
    public static void reset() {
        Cloud.DEVICES_BY_UUID.clear();
        Cloud.DEVICES_BY_ID.clear();
    }

    /** The auth key the cloud holds for a BLE device uuid: the factory writes the same key into the device. */
    public static String deviceAuthKey(String uuid) {
        try {
            return Cloud.device(uuid).getString("authKey");
        } catch (CloudError e) {
            return null;
        }
    }

    public <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> cls) {
        return syncRequest(params, cls, null);
    }

    private <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> cls, String key) {
        Object answer;
        try {
            answer = Cloud.call(params);
        } catch (CloudError e) {
            return new BusinessResult<>(new BusinessResponse(false, null, e.code, e.getMessage()), null);
        }
        if (key != null && answer instanceof JSONObject) {
            answer = ((JSONObject) answer).get(key);
        }
        // The answer goes through a JSON round trip into cls, so a field missing from the answer
        // is left at its default, and a null answer gives a null value that still counts as a
        // success.
        T value = answer == null ? null : JSON.parseObject(JSON.toJSONString(answer), cls);
        return new BusinessResult<>(new BusinessResponse(true, value, null, null), value);
    }

    private static final class CloudError extends Exception {
        final String code;

        CloudError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The in-memory cloud: one record per BLE device uuid, kept for the process. */
    private static final class Cloud {
        static final Map<String, JSONObject> DEVICES_BY_UUID = new ConcurrentHashMap<>();
        static final Map<String, JSONObject> DEVICES_BY_ID = new ConcurrentHashMap<>();
        static final SecureRandom RANDOM = new SecureRandom();

        static Object call(ApiParams p) throws CloudError {
            Map<String, Object> d = p.getPostData();
            switch (p.getApiName()) {
                case "atop.public.gettime": {
                    JSONObject o = new JSONObject();
                    o.put("time", System.currentTimeMillis() / 1000L);
                    return o;
                }
                case "tuya.m.device.auth.key.get": {
                    JSONObject dev = device((String) d.get("uuid"));
                    JSONObject o = new JSONObject();
                    o.put("encryptedAuthKey", dev.getString("authKey"));
                    o.put("random", hex(16));
                    return o;
                }
                case "tuya.m.device.register": {
                    JSONObject dev = device((String) d.get("uuid"));
                    dev.put("productKey", d.get("productKey"));
                    dev.put("mac", d.get("mac"));
                    JSONObject o = new JSONObject();
                    o.put("devId", dev.getString("devId"));
                    return o;
                }
                case "tuya.m.device.active": {
                    JSONObject dev = DEVICES_BY_ID.get((String) d.get("devId"));
                    if (dev == null) {
                        throw new CloudError("NOT_EXISTS", "device not registered");
                    }
                    dev.put("active", true);
                    dev.put("pv", d.get("pv"));
                    dev.put("sv", d.get("sv"));
                    JSONObject o = new JSONObject();
                    o.put("devId", dev.getString("devId"));
                    o.put("localKey", dev.getString("localKey"));
                    o.put("name", dev.getString("name"));
                    return o;
                }
                case "tuya.m.device.dp.report":
                case "tuya.m.device.dp.batchreport":
                case "tuya.m.device.update":
                    return Boolean.TRUE;
                case "tuya.m.device.bind.status.get": {
                    JSONObject dev = DEVICES_BY_UUID.get((String) d.get("uuid"));
                    return dev != null && dev.getBooleanValue("active");
                }
                case "tuya.m.device.list.token": {
                    JSONObject o = new JSONObject();
                    o.put("successDevices", standin.Cloud.get().tokenDevices((String) d.get("token")));
                    return o;
                }
                default:
                    // Any API name not listed above fails here with API_NOT_FOUND; the SDK would
                    // send it to the server instead.
                    throw new CloudError("API_NOT_FOUND", p.getApiName() + " is not served");
            }
        }

        static JSONObject device(String uuid) throws CloudError {
            if (uuid == null || uuid.isEmpty()) {
                throw new CloudError("PARAM_ILLEGAL", "uuid is empty");
            }
            JSONObject dev = DEVICES_BY_UUID.get(uuid);
            if (dev == null) {
                dev = new JSONObject();
                dev.put("uuid", uuid);
                dev.put("devId", "ble" + hex(8));
                dev.put("authKey", hex(16));
                dev.put("localKey", hex(8));
                dev.put("name", "BLE device " + uuid);
                DEVICES_BY_UUID.put(uuid, dev);
                DEVICES_BY_ID.put(dev.getString("devId"), dev);
            }
            return dev;
        }

        static String hex(int bytes) {
            byte[] b = new byte[bytes];
            RANDOM.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        }
    }
}

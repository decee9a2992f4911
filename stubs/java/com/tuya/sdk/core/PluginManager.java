/**
 * Stand-in for the Tuya SDK's plugin registry. It serves the plugins the SDK part asks for: the
 * device plugin (the device cache of com.tuya.sdk.device.DeviceCacheManager, the cloud link, the
 * MQTT listener registry), the BLE plugin (com.tuya.sdk.bluetooth.BleManagerImpl), the mesh plugin
 * (node states kept by MeshOnlineStatusManager), the LAN plugin (no device is reachable on the
 * LAN in the stand-in, so none is found there) and the log plugin (events go to the log).
 */
package com.tuya.sdk.core;

import com.tuya.sdk.bluetooth.BleManagerImpl;
import com.tuya.sdk.bluetooth.MeshOnlineStatusManager;
import com.tuya.sdk.device.DeviceCacheManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(ITuyaDevicePlugin.class, new ITuyaDevicePlugin() {
            @Override
            public DataInstance getDataInstance() {
                return DeviceCacheManager.getInstance();
            }

            @Override
            public ServerInstance getServerInstance() {
                return new ServerInstance() {
                    @Override
                    public boolean isServerConnect() {
                        return true;
                    }
                };
            }

            @Override
            public ITuyaDeviceListManager getTuyaSmartDeviceInstance() {
                return DeviceCacheManager.getInstance();
            }
        });
        final ITuyaBleManager bleManager = new BleManagerImpl();
        SERVICES.put(ITuyaBlePlugin.class, new ITuyaBlePlugin() {
            @Override
            public ITuyaBleManager getTuyaBleManager() {
                return bleManager;
            }
        });
        SERVICES.put(ITuyaBlueMeshPlugin.class, new ITuyaBlueMeshPlugin() {
            @Override
            public MeshStatus getMeshStatusInstance() {
                return MeshOnlineStatusManager.getInstance();
            }
        });
        SERVICES.put(ITuyaHardwarePlugin.class, new ITuyaHardwarePlugin() {
            @Override
            public HardwareInstance getHardwareInstance() {
                return new HardwareInstance() {
                    @Override
                    public HgwBean getDevId(String devId) {
                        return null;
                    }
                };
            }
        });
        SERVICES.put(ITuyaLogPlugin.class, new ITuyaLogPlugin() {
            @Override
            public void event(String eventId, Map<String, Object> data) {
                L.i("TuyaLogPlugin", eventId + " " + data);
            }
        });
    }

    public static <T> T service(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}

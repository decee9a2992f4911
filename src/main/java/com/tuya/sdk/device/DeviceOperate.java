/*
 * Decides whether a device counts as reachable on the local network and whether it counts as
 * online, by branching on the kind of device its DeviceBean describes. Depending on the branch,
 * the answer comes from a plugin found through PluginManager, from the parent that
 * DeviceRelationManager holds under the bean's mesh id, or from flags already on the bean. When a
 * plugin lookup returns null, the branch answers false instead of failing. Callers share one
 * instance through getInstance.
 */
package com.tuya.sdk.device;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;
import com.tuya.smart.interior.enums.ActiveEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOperate implements ITuyaDeviceOperate {
    public static final String TAG = "TuyaDeviceOperate";


    /**
     * Created eagerly when the class loads. The class has no instance fields, so every caller can
     * share this one object.
     */
    public static final DeviceOperate INSTANCE = new DeviceOperate();

    public static ITuyaDeviceOperate getInstance() {
        return INSTANCE;
    }


    /**
     * Returns false when there is no product bean. Otherwise it is true exactly when that bit is
     * set, so an attribute of 0x1001 gives true and 0x0FFF gives false. getIsOnline uses it to
     * report mesh and Bluetooth devices online without asking a plugin.
     */
    private boolean hasWifiCapability(DeviceBean deviceBean) {
        if (deviceBean.getProductBean() != null) {
            // product attribute bit 0x1000
            if ((deviceBean.getProductBean().getAttribute() & 0x1000L) != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean getIsLocalOnline(DeviceBean deviceBean, Boolean isCheckRelation) {

        // The first matching branch wins. A BLE mesh device that is not a SIG mesh Wi-Fi device is
        // answered by the mesh plugin, using the mesh id and node id, before any sub-device or
        // mesh-id test runs.
        if (deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()) {
            ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
            return plugin != null && plugin.getMeshStatusInstance().getMeshDeviceLocalStatus(deviceBean.getMeshId(), deviceBean.getNodeId());
        } else if (deviceBean.isZigBeeSubDev()) {
            // isCheckRelation is unboxed, so it must not be null. When it is false, sub-devices
            // are reported offline without consulting their parent.
            if (isCheckRelation){
                DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                return eventDeviceBean != null && eventDeviceBean.getIsLocalOnline();
            }else {
                return false;
            }
        } else if (deviceBean.isInfraredSubDev() || deviceBean.is433SubDev()) {
            if (isCheckRelation){
                DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                return eventDeviceBean != null && eventDeviceBean.getIsLocalOnline();
            }else {
                return false;
            }
        } else if (deviceBean.isBluetooth() && deviceBean.getProductBean() != null && !deviceBean.getProductBean().hasWifi()) {
            return isBleLocalOnline2(deviceBean);
        } else if (!TextUtils.isEmpty(deviceBean.getMeshId()) && !deviceBean.isSigMeshWifi()) {
            if (isCheckRelation){
                DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                return eventDeviceBean != null && eventDeviceBean.getIsLocalOnline();
            }else {
                return false;
            }
        } else {
            // Reached only by devices with an empty mesh id or SIG mesh Wi-Fi devices. They are
            // locally online only when the hardware plugin has an HgwBean for the device id whose
            // active value equals ACTIVED's type.
            ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
            HgwBean mGwBus = plugin == null ? null : plugin.getHardwareInstance().getDevId(deviceBean.getDevId());
            return mGwBus != null && ActiveEnum.ACTIVED.getType() == mGwBus.getActive();
        }
    }

    private boolean isBleLocalOnline2(DeviceBean deviceBean) {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        return plugin != null && plugin.getTuyaBleManager().isBleLocalOnline(deviceBean.getDevId());
    }

    @Override
    public boolean getIsOnline(DeviceBean deviceBean, Boolean isCheckRelation) {
        // Checks run in order. A bean already flagged locally online counts as online unless it is
        // a BLE mesh Wi-Fi device, which falls through so that its cloud flag can decide.
        if (deviceBean.isVirtual()) {
            return true;
        } else if (deviceBean.getIsLocalOnline() && !deviceBean.isBleMeshWifi()) {
            return true;
        } else if (deviceBean.isZigBeeWifi()) {
            return deviceBean.isCloudOnline();
        } else {
            if (deviceBean.isBleMesh()) {
                if (deviceBean.isBleMeshWifi()) {
                    return deviceBean.isCloudOnline();
                } else if (hasWifiCapability(deviceBean)) {
                    return true;
                } else {
                    return isBleOnline(deviceBean);
                }
            } else if (deviceBean.isBluetooth()) {
                if (deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi()) {
                    // With relation checking on, such a device is online without any lookup.
                    // Otherwise it needs a local BLE link or an online parent.
                    return isCheckRelation || isBleOrParentOnline(deviceBean);
                } else if (hasWifiCapability(deviceBean)) {
                    return true;
                } else {
                    return isBleOrParentOnline(deviceBean);
                }
            } else if (isCheckRelation) {
                if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
                    DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                    return eventDeviceBean != null && eventDeviceBean.getIsOnline();
                }
                if (deviceBean.isInfraredSubDev()) {
                    DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                    return eventDeviceBean != null && eventDeviceBean.getIsOnline();
                }else {
                    // A device with no mesh id has no parent to consult, so it counts as online.
                    // For example, a device that is not locally online and has an empty mesh id
                    // returns true here.
                    boolean isOnline = TextUtils.isEmpty(deviceBean.getMeshId());
                    if (!TextUtils.isEmpty(deviceBean.getMeshId())) {
                        DeviceBean eventDeviceBean = DeviceRelationManager.getInstance().getDev(deviceBean.getMeshId());
                        isOnline = eventDeviceBean != null && eventDeviceBean.getIsOnline();
                    }
                    return isOnline;
                }
            } else {
                return false;
            }
        }
    }


    /**
     * Unlike the local check, this passes the device id rather than the node id alongside the mesh
     * id.
     */
    @Override
    public boolean isBleOnline(DeviceBean deviceBean) {
        ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return plugin != null && plugin.getMeshStatusInstance().getMeshDeviceCloudStatus(deviceBean.getMeshId(), deviceBean.getDevId());
    }

    private boolean isBleOrParentOnline(DeviceBean deviceBean) {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        return (plugin != null && plugin.getTuyaBleManager().isBleLocalOnline(deviceBean.getDevId())) || isParentCloudOnline(deviceBean);
    }

    private boolean isParentCloudOnline(DeviceBean deviceBean) {
        boolean isOnline = false;
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentId())) {
            ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (plugin == null) {
                return false;
            }
            DeviceBean parentDeviceBean = plugin.getDataInstance().getDeviceBean(deviceBean.getParentId());
            // Both the parent and the device itself must be flagged cloud online. A null bean, an
            // empty parent id or an unknown parent gives false.
            isOnline = parentDeviceBean != null && parentDeviceBean.isCloudOnline() && deviceBean.isCloudOnline();
        }
        return isOnline;
    }

}

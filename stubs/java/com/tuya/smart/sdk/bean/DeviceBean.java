/** Stand-in for the Tuya Smart SDK's DeviceBean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean;

import java.util.Map;

import standin.Cloud;

/**
 * A device as the SDK caches it. The cloud keeps one bean per device and updates its dps as the
 * robot reports, so a bean read later shows the latest state.
 */
public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public Map<String, Object> dps;
    public Boolean isShare = false;

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    /**
     * Asks DeviceOperate (com.tuya.sdk.device), which judges by the device kind and its gateway;
     * the device must also be reachable itself, through the cloud or the LAN.
     */
    public Boolean getIsOnline() {
        return com.tuya.sdk.device.DeviceOperate.getInstance().getIsOnline(this, true) && (isCloudOnline() || getIsLocalOnline());
    }

    // Members the com.tuya.sdk part reads. The stand-in cloud's robots are Wi-Fi devices reachable
    // only through the cloud; the kind of other devices (mesh nodes, gateways and their sub-devices)
    // follows their product's capabilities.
    public String uuid;
    public String localKey;
    public String meshId;
    public String nodeId;
    public String parentId;
    public String pv = "2.2";
    public String cadv = "";
    public ProductBean productBean = new ProductBean();
    public Map<String, com.tuya.smart.android.device.bean.SchemaBean> schemaMap = new java.util.HashMap<>();

    public boolean isCloudOnline() {
        return Cloud.get().isOnline(devId);
    }

    public boolean getIsLocalOnline() {
        return com.tuya.sdk.device.DeviceOperate.getInstance().getIsLocalOnline(this, true);
    }

    public String getUuid() {
        return uuid;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPv() {
        return pv;
    }

    public String getCadv() {
        return cadv;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public Map<String, com.tuya.smart.android.device.bean.SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public boolean isVirtual() {
        // Always false in this stub; the SDK's bean tells a virtual device from a real one.
        return false;
    }

    public boolean isWifiDevice() {
        return productBean == null || productBean.hasWifi();
    }

    public boolean isBluetooth() {
        return uuid != null && !uuid.isEmpty();
    }

    public boolean isBleMesh() {
        return isSigMesh();
    }

    public boolean isBleMeshWifi() {
        return isBleMesh() && productBean.hasWifi();
    }

    public boolean isSigMesh() {
        return productBean != null && productBean.hasSigMesh();
    }

    public boolean isSigMeshWifi() {
        return isSigMesh() && productBean.hasWifi();
    }

    /** A ZigBee gateway. */
    public boolean isZigBeeWifi() {
        return hasZigBee() && productBean.hasWifi();
    }

    /** A device behind a ZigBee gateway (meshId = the gateway's devId). */
    public boolean isZigBeeSubDev() {
        return hasZigBee() && !productBean.hasWifi();
    }

    public boolean is433SubDev() {
        // Always false in this stub, whatever the product; the SDK's bean recognises 433
        // sub-devices.
        return false;
    }

    public boolean isInfraredSubDev() {
        // Always false in this stub, whatever the product; the SDK's bean recognises infrared
        // sub-devices.
        return false;
    }

    public boolean hasZigBee() {
        return productBean != null && productBean.zigBee;
    }
}

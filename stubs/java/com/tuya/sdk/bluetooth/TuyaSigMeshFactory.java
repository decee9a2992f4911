/** Stand-in for the Tuya mesh record factory: the node of the device the phone is connected to. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class TuyaSigMeshFactory {
    public static TuyaSigMeshBean create(SigMeshBean mesh, SearchDeviceBean proxy, Object options) {
        return new TuyaSigMeshBean(new ProvisionedMeshNode(proxy.getMacAdress()));
    }
}

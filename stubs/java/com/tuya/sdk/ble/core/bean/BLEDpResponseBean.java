/** Stand-in for the Tuya BLE module's dp report: the frame type and the dps it carried. */
package com.tuya.sdk.ble.core.bean;

import java.util.ArrayList;
import java.util.List;

public class BLEDpResponseBean {
    private int type;
    private final List<BLEDpBean> dpList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BLEDpBean> getDpList() {
        return dpList;
    }

    @Override
    public String toString() {
        return "BLEDpResponseBean{type=" + type + ", dps=" + dpList + "}";
    }
}

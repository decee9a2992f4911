/** Stand-in for the Tuya Smart SDK's ShareIdBean bean: the devices a share is about (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class ShareIdBean {
    private List<String> devIds;

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}

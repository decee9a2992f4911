/** Stand-in for the Tuya SDK's scene id allocated on a gateway (gid group id, sid scene id). */
package com.tuya.smart.home.sdk.bean.scene;

public class SceneIdBean {
    public String gwId;
    public int gid;
    public int sid;

    public String getGwId() {
        return gwId;
    }

    public int getGid() {
        return gid;
    }

    public int getSid() {
        return sid;
    }
}

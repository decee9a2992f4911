/** Stand-in for the Tuya Smart SDK's SweeperDataBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper.bean;

public class SweeperDataBean {
    private int mapType;
    private String mapPath;

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }
}

/** Stand-in for the Tuya Smart SDK's SweeperPathBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper.bean;

public class SweeperPathBean {
    private String mapPath;

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }
}

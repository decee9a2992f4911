/** Stand-in for the Tuya mesh library's configuration (proxy service and characteristics). */
package com.tuya.sdk.bluetooth;

import java.util.UUID;

public class MeshConfigProvider {
    private static final MeshConfigProvider INSTANCE = new MeshConfigProvider();
    public final UUID proxyService = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public final UUID proxyDataIn = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
    public final UUID proxyDataOut = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");

    public static MeshConfigProvider getInstance() {
        return INSTANCE;
    }
}

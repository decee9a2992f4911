/**
 * Stand-in for the Tuya BLE module's controller factory, by the device type from the advertisement:
 * 100 V1, 101 V1+, 102 V2 (BLE only); 200 and 300 Wi-Fi provisioning V1; 301 and 302 Wi-Fi
 * provisioning V2; any other type is a V2 device.
 */
package com.tuya.sdk.bluetooth;

public class BleControllerFactory {
    public static BleControlApi create(int deviceType) {
        switch (deviceType) {
            case 100:
                return new BleDeviceController();
            case 101:
                return new BleControllerV1Plus();
            case 200:
            case 300:
                return new WifiV1Controller();
            case 301:
            case 302:
                return new WifiV2Controller();
            default:
                return new BleControllerV2();
        }
    }
}

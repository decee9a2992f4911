/*
 * Holds service and characteristic UUIDs as static fields, each a 16-bit short value placed into
 * the Bluetooth base UUID form.
 */
package com.tuya.sdk.bluetooth;

import java.util.UUID;

public class BleUuids {

    /**
     * Each service field is followed by the characteristic field it is grouped with.
     */
    public static UUID serviceUuidPrimary = UUID
            .fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static UUID characteristicUuid2b11 = UUID
            .fromString("00002b11-0000-1000-8000-00805f9b34fb");


    /**
     * Parsed from the same string as serviceUuidPrimary, so equals() treats the two fields as one
     * service with different paired characteristics.
     */
    public static UUID serviceUuidAlias = UUID
            .fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static UUID characteristicUuid2b10 = UUID
            .fromString("00002b10-0000-1000-8000-00805f9b34fb");

    public static UUID serviceUuid1912 = UUID
            .fromString("00001912-0000-1000-8000-00805f9b34fb");
    public static UUID characteristicUuid2b12 = UUID
            .fromString("00002b12-0000-1000-8000-00805f9b34fb");

    public static UUID serviceUuid1920 = UUID
            .fromString("00001920-0000-1000-8000-00805f9b34fb");
    public static UUID characteristicUuid2b23 = UUID
            .fromString("00002b23-0000-1000-8000-00805f9b34fb");

    /**
     * Equal in value to serviceUuid1920, so the two compare as the same service.
     */
    public static UUID serviceUuid1920Alias = UUID
            .fromString("00001920-0000-1000-8000-00805f9b34fb");
    public static UUID characteristicUuid2b24 = UUID
            .fromString("00002b24-0000-1000-8000-00805f9b34fb");
}

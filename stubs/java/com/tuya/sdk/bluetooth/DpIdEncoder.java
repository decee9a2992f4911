/** Stand-in for the Tuya BLE module's dp list helpers. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class DpIdEncoder {
    /** The packages' bytes one after the other. */
    public static byte[] encode(List<RequestPackage> packages) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (packages != null) {
            for (RequestPackage p : packages) {
                out.write(p.getData(), 0, p.getLen());
            }
        }
        return out.toByteArray();
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }
}

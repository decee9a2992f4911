/** Stand-in for the Tuya SDK's per-device command sequence (nothing reads the sequence in the stand-in). */
package com.tuya.smart.interior.device.confusebean;

public class SandO {
    public void SAdd() {
    }
}

/** Stand-in for the Tuya BLE module's parsed V2 frame: command code, sequence number and the reply it carried. */
package com.tuya.sdk.ble.core.packet.bean;

public class Ret {
    public int code;
    public int sn;
    public Rep reps;

    public Ret(int code, int sn, Rep reps) {
        this.code = code;
        this.sn = sn;
        this.reps = reps;
    }

    @Override
    public String toString() {
        return "Ret{code=" + code + ", sn=" + sn + ", rep=" + (reps == null ? null : reps.getClass().getSimpleName())
                + ", ok=" + (reps != null && reps.success()) + "}";
    }
}

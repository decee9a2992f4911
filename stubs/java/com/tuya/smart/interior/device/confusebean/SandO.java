/** Stand-in for the Tuya SDK's per-device command sequence (SAdd advances it once per command). */
package com.tuya.smart.interior.device.confusebean;

import java.util.concurrent.atomic.AtomicInteger;

public class SandO {
    private final AtomicInteger sequence = new AtomicInteger();

    public void SAdd() {
        sequence.incrementAndGet();
    }

    public int getSequence() {
        return sequence.get();
    }
}

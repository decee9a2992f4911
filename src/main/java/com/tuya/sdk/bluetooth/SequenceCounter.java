/*
 * Atomic counter; increment returns the new value, so the first call after construction or reset
 * returns 1.
 */
package com.tuya.sdk.bluetooth;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {
    public AtomicInteger counter = new AtomicInteger(0);

    public int increment() {
        return this.counter.incrementAndGet();
    }

    public void reset() {
        this.counter.set(0);
    }
}

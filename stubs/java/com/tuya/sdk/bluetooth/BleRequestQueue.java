/**
 * Stand-in for the Tuya BLE module's request queue of a controller. Requests go out one at a time,
 * in order, each cut into PACKET_SIZE frames that are written one after the other; the transport
 * reports each write back through notifyResult. A request is done (callback onSuccess) when its
 * last frame is written, and failed (onError) when a frame cannot be sent or its write fails (a
 * request marked for retry resends that frame once). While the queue level is BLOCK (an OTA runs)
 * only BLOCK requests are sent; the others wait until the level is NORMAL again. reset drops what
 * is queued, failing it.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.sender.XRequest;

import java.util.ArrayDeque;
import java.util.Iterator;

public class BleRequestQueue {
    private final BleTransferApi transfer;
    private final ArrayDeque<XRequest> pending = new ArrayDeque<>();
    private XRequest current;
    private byte[][] frames;
    private int frameIndex;
    private boolean retried;
    private boolean started;
    private XRequest.Level level = XRequest.Level.NORMAL;

    public BleRequestQueue(BleTransferApi transfer) {
        this.transfer = transfer;
    }

    public synchronized void start() {
        started = true;
        next();
    }

    public void enqueue(XRequest request) {
        synchronized (this) {
            pending.add(request);
            if (current != null) {
                return;
            }
        }
        next();
    }

    public synchronized void setLevel(XRequest.Level level) {
        this.level = level;
        next();
    }

    public void reset() {
        ArrayDeque<XRequest> dropped;
        synchronized (this) {
            dropped = new ArrayDeque<>(pending);
            if (current != null) {
                dropped.addFirst(current);
            }
            pending.clear();
            current = null;
        }
        for (XRequest r : dropped) {
            fail(r, "request queue reset");
        }
    }

    public void notifyResult(boolean success) {
        XRequest done = null;
        XRequest failed = null;
        synchronized (this) {
            if (current == null) {
                return;
            }
            if (success) {
                retried = false;
                frameIndex++;
                if (frameIndex >= frames.length) {
                    done = current;
                    current = null;
                }
            } else if (current.isRetry() && !retried) {
                retried = true;
            } else {
                failed = current;
                current = null;
            }
        }
        if (done != null && done.getCallback() != null) {
            done.getCallback().onSuccess();
        }
        if (failed != null) {
            fail(failed, "write failed");
        }
        if (done != null || failed != null) {
            next();
        } else {
            writeCurrent();
        }
    }

    public synchronized String getState() {
        return "BleRequestQueue{level=" + level + ", pending=" + pending.size() + ", current="
                + (current == null ? "none" : "frame " + frameIndex + "/" + frames.length) + "}";
    }

    private void next() {
        synchronized (this) {
            if (!started || current != null) {
                return;
            }
            for (Iterator<XRequest> it = pending.iterator(); it.hasNext(); ) {
                XRequest r = it.next();
                if (level == XRequest.Level.NORMAL || r.getLevel() == XRequest.Level.BLOCK) {
                    it.remove();
                    current = r;
                    frames = StringBytesConverter.splitBytes(r.getData(), PacketCodec.PACKET_SIZE);
                    frameIndex = 0;
                    retried = false;
                    break;
                }
            }
            if (current == null) {
                return;
            }
            if (frames.length == 0) {
                frames = new byte[][]{new byte[0]};
            }
        }
        writeCurrent();
    }

    private void writeCurrent() {
        XRequest r;
        byte[] frame;
        synchronized (this) {
            r = current;
            if (r == null) {
                return;
            }
            frame = frames[frameIndex];
        }
        if (!transfer.writeFrame(r.getServiceUuid(), r.getCharacteristicUuid(), frame)) {
            synchronized (this) {
                if (current == r) {
                    current = null;
                }
            }
            fail(r, "not connected");
            next();
        }
    }

    private static void fail(XRequest r, String why) {
        if (r.getCallback() != null) {
            r.getCallback().onError(new Exception(why));
        }
    }
}

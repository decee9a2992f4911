/** Stand-in for the Tuya SDK's subscriber contract for BLE link (online/offline) events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface BLELinkEvent {
    void onEvent(BLELinkEventModel event);
}

/** Stand-in for the Tuya SDK's subscriber contract for gateway sub-device dp events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface ZigbeeSubDevDpUpdateEvent {
    void onEventMainThread(ZigbeeSubDevDpUpdateEventModel event);
}

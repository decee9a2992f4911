/** Stand-in for the Tuya SDK's subscriber contract for mesh sub-device relation events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface MeshRelationUpdateEvent {
    void onEventMainThread(MeshRelationUpdateEventModel event);
}

/** Stand-in for the Tuya SDK's statistics log plugin. */
package com.tuya.smart.interior.log;

import java.util.Map;

public interface ITuyaLogPlugin {
    void event(String eventId, Map<String, Object> data);
}

/** Stand-in for the Tuya Smart SDK's ActivatorModelEnum (pairing modes) (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    /**
     * Only these two pairing modes exist in this stub; the SDK's enum has more.
     */
    TY_EZ, TY_AP
}

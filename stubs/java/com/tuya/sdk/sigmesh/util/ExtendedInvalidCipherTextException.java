/** Stand-in for the Tuya SIG-mesh library's decryption failure, tagged with the layer that failed. */
package com.tuya.sdk.sigmesh.util;

public class ExtendedInvalidCipherTextException extends RuntimeException {
    private final String tag;

    public ExtendedInvalidCipherTextException(String message, String tag) {
        super(message);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

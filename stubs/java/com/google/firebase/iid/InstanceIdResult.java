/** Stand-in for Firebase Instance ID's result (com.google.firebase.iid.InstanceIdResult). */
package com.google.firebase.iid;

/**
 * FCM's InstanceIdResult also has getId, which this interface lacks.
 */
public interface InstanceIdResult {
    String getToken();
}

/*
 * Android runs this service for the app's Firebase messaging events. Each override looks up the
 * callback on the MyFirebaseManager singleton when the event arrives, so a callback that is set or
 * cleared later takes effect from the next event on.
 */
package com.ls.jdjz.googlepush;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the FCM events and passes them to the callback set on MyFirebaseManager; without one
 * they are dropped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // The callback is read again for every event rather than kept in a field, because the
        // manager's callback can change between events.
        MyFirebaseCallback callback = MyFirebaseManager.getInstance(this).getCallback();
        if (callback != null) {
            callback.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        // A token that arrives while no callback is set is not stored anywhere, so it is lost.
        MyFirebaseCallback callback = MyFirebaseManager.getInstance(this).getCallback();
        if (callback != null) {
            callback.onNewToken(token);
        }
    }

    @Override
    public void onDeletedMessages() {
        MyFirebaseCallback callback = MyFirebaseManager.getInstance(this).getCallback();
        if (callback != null) {
            callback.onDeletedMessages();
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        MyFirebaseCallback callback = MyFirebaseManager.getInstance(this).getCallback();
        if (callback != null) {
            callback.onMessageSent(msgId);
        }
    }
}

/*
 * onGetToken reports the token request: true with the token, or false with null. The other four
 * methods pass on the messaging service's events.
 */
package com.ls.jdjz.googlepush;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

/**
 * What MyFirebaseManager reports: the push token it asked for, and the events of the messaging
 * service.
 */
public interface MyFirebaseCallback {
    void onGetToken(boolean isSuccess, String token);

    void onNewToken(String token);

    void onDeletedMessages();

    void onMessageReceived(@NonNull RemoteMessage remoteMessage);

    void onMessageSent(String s);
}

/**
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService): turns the
 * delivery intents of FCM (a message, deleted messages, a sent message, a new token) into the callbacks.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Callbacks run here on the main thread inside onStartCommand, whereas FCM calls
     * onMessageReceived on a background thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(extras.getString("token"));
            } else if (ACTION_RECEIVE.equals(intent.getAction())) {
                String type = extras.getString("message_type", "gcm");
                if ("deleted_messages".equals(type)) {
                    onDeletedMessages();
                } else if ("send_event".equals(type)) {
                    onMessageSent(extras.getString("google.message_id"));
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

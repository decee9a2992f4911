/** Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage), read from the message bundle. */
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Lacks getData, getFrom and getMessageId, which FCM's RemoteMessage offers; only the notification
 * is read.
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part ("gcm.n.title", "gcm.n.body"), or null for a data-only message. */
    public Notification getNotification() {
        String title = bundle.getString("gcm.n.title");
        String body = bundle.getString("gcm.n.body");
        if (title == null && body == null) {
            return null;
        }
        return new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

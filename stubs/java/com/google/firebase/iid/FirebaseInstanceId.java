/**
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): issues this app instance an id and a push
 * token in memory (the served firebase-iid needs Google Play services to get one). The token stays until deleteInstanceId.
 */
package com.google.firebase.iid;

import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String currentToken;
        synchronized (this) {
            ensureToken();
            currentToken = token;
        }
        // Already complete here, unlike Firebase's asynchronous task.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return currentToken;
            }
        });
    }

    /**
     * Unlike FirebaseInstanceId, which returns null until a token has been fetched, this always
     * returns one at once, made locally.
     */
    public synchronized String getToken() {
        ensureToken();
        return token;
    }

    /** Forgets the id and its token; the next request gets new ones. As in Firebase, refused on the main thread. */
    public void deleteInstanceId() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        synchronized (this) {
            id = null;
            token = null;
        }
    }

    private void ensureToken() {
        if (token == null) {
            id = random(8);
            token = id + ":" + random(96);
            Log.i("FirebaseInstanceId", "new push token " + token);
        }
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

/*
 * getInstance creates the single instance lazily under the class lock and ignores its context.
 * setCallback replaces the stored callback and starts a token request. The result goes to
 * whichever callback is stored when the request completes.
 */
package com.ls.jdjz.googlepush;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Holds the one push callback of the app. Setting it asks Firebase for this install's token; the
 * messaging service hands its events to the callback set last. The context is not kept.
 */
public class MyFirebaseManager {
    private static MyFirebaseManager instance;
    private MyFirebaseCallback mCallback;

    public static synchronized MyFirebaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyFirebaseManager();
        }
        return instance;
    }

    public void setCallback(MyFirebaseCallback callback) {
        mCallback = callback;
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            // If the callback was cleared with null before completion, the result is dropped.
            if (mCallback == null) {
                return;
            }
            if (task.isSuccessful() && task.getResult() != null) {
                InstanceIdResult result = task.getResult();
                mCallback.onGetToken(true, result.getToken());
            } else {
                mCallback.onGetToken(false, null);
            }
        });
    }

    /**
     * Package-private so the messaging service in this package can reach the current callback,
     * which may be null.
     */
    MyFirebaseCallback getCallback() {
        return mCallback;
    }
}

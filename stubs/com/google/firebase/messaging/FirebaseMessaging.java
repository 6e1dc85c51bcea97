/*
 * Stand-in for Firebase Cloud Messaging: the real one needs a Firebase project's settings (none
 * ships) and keeps topics on that project's push server. Subscribing and unsubscribing only log and
 * answer a completed task.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic is accepted here, even null or malformed; the real call rejects names outside
        // its topic pattern with IllegalArgumentException.
        Log.d(TAG, "stand-in: subscribed to topic " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.d(TAG, "stand-in: unsubscribed from topic " + topic);
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Messaging: no push server here; a topic subscription is logged to logcat.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // This stub only logs; nothing is subscribed.
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}

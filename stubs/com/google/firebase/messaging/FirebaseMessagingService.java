// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): called members only.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. The host (the start runner, a test) hands a message to a
 * created service with {@link #deliver(RemoteMessage)}.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Delivers a push to this service instance (not in the real SDK, whose server does this). */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

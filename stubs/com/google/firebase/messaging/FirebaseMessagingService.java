// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): called members only.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's push service. The host (the start runner, a test) hands a message to a
 * created service with {@link #deliver(RemoteMessage)}.
 */
public class FirebaseMessagingService extends Service {
    /** The FCM client hands messages to the service one at a time, on a thread of its own. */
    private static final ExecutorService HANDLER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Delivers a push to this service instance on the messaging thread, as the FCM client does, and
     * returns at once (not in the real SDK, whose server does this).
     */
    public final void deliver(RemoteMessage message) {
        HANDLER.execute(() -> onMessageReceived(message));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): called members only.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import android.util.Log;
import java.util.regex.Pattern;

/**
 * Messaging for one Firebase app. With no messaging server here, the registration token is made
 * from what identifies this install to the server: the app's installation id and its sender id.
 */
public class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private final FirebaseApp app;
    private String token;

    FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    /** "FID:sender id", in the shape of a real token, which starts with the installation id. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            String fid = app.get(FirebaseInstallations.class).getId().getResult();
            token = fid + ":" + app.getOptions().getGcmSenderId();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        Log.i("FirebaseMessaging", app.getName() + " subscribed to topic " + topic);
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): called members
// only. The connection is handed back as given; no timing is sent anywhere.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

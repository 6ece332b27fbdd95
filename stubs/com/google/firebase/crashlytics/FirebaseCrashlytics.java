// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): called members only.
// There is no crash server here: what it is given goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Logs a non-fatal exception with its stack trace. */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception recorded", throwable);
    }

    /** Logs a breadcrumb message. */
    public void log(String message) {
        Log.i(TAG, message);
    }
}

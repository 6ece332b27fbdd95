// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): called members only.
package com.google.android.gms.tasks;

/** Thrown by {@link Task#getResult()} on a canceled task. */
public class CancellationException extends IllegalStateException {
    public CancellationException(String message) {
        super(message);
    }
}

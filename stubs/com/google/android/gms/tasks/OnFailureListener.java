// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): called members only.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

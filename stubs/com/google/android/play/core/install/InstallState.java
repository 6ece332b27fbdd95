// Stand-in for Play In-App Updates (com.google.android.play:app-update): called members only.
package com.google.android.play.core.install;

/** A step of an update's download and install. */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** One of {@link com.google.android.play.core.install.model.InstallStatus}. */
    public int installStatus() {
        return installStatus;
    }
}

// Stand-in for Play In-App Updates (com.google.android.play:app-update): called members only.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}

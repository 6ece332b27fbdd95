// Stand-in for Play In-App Updates (com.google.android.play:app-update): called members only.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/** What the store knows of an update for this package: here, only the installed version. */
public class AppUpdateInfo {
    private final String packageName;
    private final long availableVersionCode;

    AppUpdateInfo(String packageName, long availableVersionCode) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
    }

    public String packageName() {
        return packageName;
    }

    public long availableVersionCode() {
        return availableVersionCode;
    }

    /** No store offers a newer version here. */
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    /** No update type is allowed without an available update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}

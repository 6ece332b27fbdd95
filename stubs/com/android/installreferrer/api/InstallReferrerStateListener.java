// Stand-in for the Play Install Referrer library (com.android.installreferrer:installreferrer): called members only.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

// Stand-in for the Play Install Referrer library (com.android.installreferrer:installreferrer): called members only.
package com.android.installreferrer.api;

/** What the Play Store knows of how this install started. */
public class ReferrerDetails {
    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}

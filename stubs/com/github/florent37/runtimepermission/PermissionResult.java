// Stand-in for runtime-permission (com.github.florent37:runtime-permission): called members only.
package com.github.florent37.runtimepermission;

import java.util.List;

/** The permissions of one request, split by the answer. */
public class PermissionResult {
    private final List<String> accepted;
    private final List<String> denied;
    private final List<String> foreverDenied;

    PermissionResult(List<String> accepted, List<String> denied, List<String> foreverDenied) {
        this.accepted = accepted;
        this.denied = denied;
        this.foreverDenied = foreverDenied;
    }

    public List<String> getAccepted() {
        return accepted;
    }

    public List<String> getDenied() {
        return denied;
    }

    public List<String> getForeverDenied() {
        return foreverDenied;
    }

    public boolean isAccepted() {
        return denied.isEmpty() && foreverDenied.isEmpty();
    }
}

// Stand-in for runtime-permission (com.github.florent37:runtime-permission): called members only.
package com.github.florent37.runtimepermission.callbacks;

import com.github.florent37.runtimepermission.PermissionResult;

public interface ForeverDeniedCallback {
    void onForeverDenied(PermissionResult result);
}

// Stand-in for runtime-permission (com.github.florent37:runtime-permission): called members only.
package com.github.florent37.runtimepermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import com.github.florent37.runtimepermission.callbacks.AcceptedCallback;
import com.github.florent37.runtimepermission.callbacks.DeniedCallback;
import com.github.florent37.runtimepermission.callbacks.ForeverDeniedCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through the framework: permissions not yet granted are requested by
 * a headless fragment added to the activity, and its result goes to the callbacks. A denied
 * permission for which the system shows no rationale any more counts as denied forever.
 */
public class RuntimePermission {
    private static final String TAG = "runtime-permission";
    private static final int REQUEST_CODE = 23000;

    private final Activity activity;
    private final List<String> permissions;
    private final List<AcceptedCallback> acceptedCallbacks = new ArrayList<>();
    private final List<DeniedCallback> deniedCallbacks = new ArrayList<>();
    private final List<ForeverDeniedCallback> foreverDeniedCallbacks = new ArrayList<>();

    private RuntimePermission(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = Arrays.asList(permissions);
    }

    public static RuntimePermission askPermission(Activity activity, String... permissions) {
        return new RuntimePermission(activity, permissions);
    }

    public RuntimePermission onAccepted(AcceptedCallback callback) {
        acceptedCallbacks.add(callback);
        return this;
    }

    public RuntimePermission onDenied(DeniedCallback callback) {
        deniedCallbacks.add(callback);
        return this;
    }

    public RuntimePermission onForeverDenied(ForeverDeniedCallback callback) {
        foreverDeniedCallbacks.add(callback);
        return this;
    }

    public void ask() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            dispatch(new PermissionResult(permissions, new ArrayList<>(), new ArrayList<>()));
            return;
        }
        // The framework fragment manager is used here, while the library adds a support-library
        // fragment to a FragmentActivity.
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    void onResult(String[] asked, int[] grantResults) {
        List<String> accepted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> foreverDenied = new ArrayList<>();
        for (String permission : permissions) {
            int index = Arrays.asList(asked).indexOf(permission);
            boolean granted = index < 0
                    ? activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                    : index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                accepted.add(permission);
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                denied.add(permission);
            } else {
                foreverDenied.add(permission);
            }
        }
        dispatch(new PermissionResult(accepted, denied, foreverDenied));
    }

    private void dispatch(PermissionResult result) {
        if (result.isAccepted()) {
            for (AcceptedCallback callback : acceptedCallbacks) {
                callback.onAccepted(result);
            }
            return;
        }
        if (!result.getDenied().isEmpty()) {
            for (DeniedCallback callback : deniedCallbacks) {
                callback.onDenied(result);
            }
        }
        if (!result.getForeverDenied().isEmpty()) {
            for (ForeverDeniedCallback callback : foreverDeniedCallbacks) {
                callback.onForeverDenied(result);
            }
        }
    }

    /** Headless fragment that makes the framework request and receives its answer. */
    public static class PermissionFragment extends Fragment {
        RuntimePermission request;
        String[] missing;

        @Override
        public void onResume() {
            super.onResume();
            if (request != null && missing != null) {
                requestPermissions(missing, REQUEST_CODE);
                missing = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            RuntimePermission done = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.onResult(asked, grantResults);
        }
    }
}

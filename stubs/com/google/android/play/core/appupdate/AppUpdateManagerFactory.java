// Stand-in for Play In-App Updates (com.google.android.play:app-update): called members only.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoStoreUpdateManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * There is no Play Store here: the update info is the installed package's own version, with no
     * update available, so no update flow can start and no install state ever changes.
     */
    private static final class NoStoreUpdateManager implements AppUpdateManager {
        private final Context context;
        /**
         * Listeners are kept, but nothing in this stub ever calls them.
         */
        private final Set<InstallStateUpdatedListener> listeners = new CopyOnWriteArraySet<>();

        NoStoreUpdateManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return Tasks.forResult(new AppUpdateInfo(info.packageName, info.getLongVersionCode()));
            } catch (PackageManager.NameNotFoundException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Task<Void> completeUpdate() {
            return Tasks.forException(new IllegalStateException("No update has been downloaded"));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
            // The launcher is ignored, and this stub's info allows no update type, so this returns
            // false and no flow starts.
            return appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType());
        }

        @Override
        public Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options) {
            return Tasks.forException(new IllegalStateException("The update type is not allowed: no update is available"));
        }
    }
}

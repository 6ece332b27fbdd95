/*
 * Asks the bound update service to complete an app update for the manager's package and hands it a
 * callback that settles the result completion source.
 */
package unnamed;

import android.os.RemoteException;

public final class CompleteUpdateTask extends UpdateTask {
    public final UpdateManager manager;
    public final TaskCompletionSource completionSource;
    public final String packageName;

    public CompleteUpdateTask(UpdateManager appUpdateManager, TaskCompletionSource parentSource, TaskCompletionSource resultSource, String packageName) {
        // The parent source goes to UpdateTask; resultSource is the one this task fails or the
        // callback completes.
        super(parentSource);
        this.manager = appUpdateManager;
        this.completionSource = resultSource;
        this.packageName = packageName;
    }

    @Override
    public final void execute() {
        try {
            UpdateService bllService = (UpdateService) this.manager.serviceConnection.getService();
            bllService.completeUpdate(UpdateManager.packageNameOf(this.manager), UpdateManager.defaultOptions(), new AppUpdateCallback(this.manager, this.completionSource));
        } catch (RemoteException e) {
            // The packageName field is used only in this log line; the service call itself uses
            // the manager's package name.
            UpdateManager.logger().error(e, "completeUpdate(%s)", this.packageName);
            this.completionSource.setException(new RuntimeException(e));
        }
    }
}

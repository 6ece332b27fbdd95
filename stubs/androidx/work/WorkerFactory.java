// Stand-in for androidx.work.WorkerFactory (work-runtime, AAR only): makes the worker for a class name.
// When the app's factory gives null, WorkManager makes the worker itself through its
// (Context, WorkerParameters) constructor.
package androidx.work;

import android.content.Context;

public abstract class WorkerFactory {
    public abstract ListenableWorker createWorker(Context appContext, String workerClassName,
            WorkerParameters workerParameters);

    public final ListenableWorker createWorkerWithDefaultFallback(Context appContext, String workerClassName,
            WorkerParameters workerParameters) {
        ListenableWorker worker = createWorker(appContext, workerClassName, workerParameters);
        if (worker != null) {
            return worker;
        }
        try {
            Class<? extends ListenableWorker> clazz =
                    Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            return clazz.getDeclaredConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, workerParameters);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** The factory WorkManager uses when the configuration names none. */
    static WorkerFactory getDefaultWorkerFactory() {
        return new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context appContext, String workerClassName,
                    WorkerParameters workerParameters) {
                return null;
            }
        };
    }
}

// Stand-in for ArchTaskExecutor (androidx.arch.core:core-runtime, an AAR): called members only, on the framework classes.
package androidx.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for androidx.arch.core:core-runtime's ArchTaskExecutor (an AAR): tells whether the
 * caller is on the main thread and posts work to the main Looper. LiveData runs on it.
 */
public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Posts to the process's main Looper (the Robolectric main looper in tests). */
    public void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

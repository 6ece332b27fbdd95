// Stand-in for AndroidSchedulers (io.reactivex.rxjava2:rxandroid, an AAR): called members only, on the framework classes.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxAndroid 2's AndroidSchedulers (an AAR): a Scheduler that runs work on the main
 * Looper through a Handler, delayed work included; disposing a worker removes what it posted.
 */
public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = new HandlerScheduler();

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        // Returns the fixed scheduler as it is, unlike RxAndroid, which passes it through
        // RxAndroidPlugins.onMainThreadScheduler so that another scheduler can be swapped in.
        return MAIN_THREAD;
    }

    private static final class HandlerScheduler extends Scheduler {
        @Override
        public Worker createWorker() {
            return new HandlerWorker(new Handler(Looper.getMainLooper()));
        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return Disposables.disposed();
            }
            // Unlike RxAndroid, the runnable is not first passed through RxJavaPlugins.onSchedule,
            // so a schedule hook set there is not applied.
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // lets dispose() remove every message of this worker
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                io.reactivex.plugins.RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}

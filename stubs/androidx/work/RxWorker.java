// Stand-in for androidx.work.RxWorker (work-rxjava2, AAR only): a worker whose work is an RxJava 2 Single,
// subscribed on the background scheduler.
package androidx.work;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private volatile Disposable running;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    protected Scheduler getBackgroundScheduler() {
        return Schedulers.io();
    }

    @Override
    public final CompletableFuture<Result> startWork() {
        CompletableFuture<Result> future = new CompletableFuture<>();
        running = createWork().subscribeOn(getBackgroundScheduler())
                .subscribe(future::complete, future::completeExceptionally);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable disposable = running;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

/*
 * Each subscription gets its own TimerObserver. The observer receives it as its Disposable before
 * the scheduler is asked to run it after the delay. The TimerObserver keeps the scheduled task's
 * Disposable in its AtomicReference, so dispose acts on that task and isDisposed reads it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signals {@code onSuccess(0L)} after the given time elapsed.
 */
public final class TimerObservable extends Single<Long> {
  public final long delay;
  public final TimeUnit unit;
  public final Scheduler scheduler;

  public TimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
    this.delay = delay;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(SingleObserver<? super Long> observer) {
    TimerObserver timerObserver = new TimerObserver(observer);
    observer.onSubscribe(timerObserver);

    // onSubscribe runs before scheduling, so the observer already holds a handle when the
    // scheduled task's Disposable is stored through setDisposable.
    timerObserver.setDisposable(scheduler.scheduleDirect(timerObserver, delay, unit));
  }

  public static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
    public final SingleObserver<? super Long> downstream;
    public TimerObserver(SingleObserver<? super Long> downstream) {
      this.downstream = downstream;
    }

    /**
     * Always emits 0L, never the elapsed time.
     */
    @Override
    public void run() {
      downstream.onSuccess(0L);
    }

    public void setDisposable(Disposable d) {
      DisposableHelper.replace(this, d);
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }
  }
}

/*
 * Waits for a PendingTask to complete and then, unless cancelled, hands it to the executor wrapped
 * in a CompletionRunnable. The lock guards the task field, which cancel sets to null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CancelableCompleteListener implements TaskCompletionListener {

  public final Object lock = new Object();
  public final Executor executor;
  public CancelableTask task;

  public CancelableCompleteListener(Executor executor, CancelableTask task) {
    this.executor = executor;
    this.task = task;
  }

  public static CancelableTask getTask(CancelableCompleteListener listener) {
    return listener.task;
  }

  public static Object getLock(CancelableCompleteListener listener) {
    return listener.lock;
  }

  @Override
  public final void onComplete(PendingTask task) {
    if (task.isComplete()) {
      synchronized (lock) {
        // A null task means cancel already ran. The lock is released before execute, so a cancel
        // that arrives after this check does not stop the dispatch.
        if (this.task == null) {
          return;
        }
      }
      executor.execute(new CompletionRunnable(this, task));
    }
  }

  @Override
  public final void cancel() {
    synchronized (lock) {
      task = null;
    }
  }

}

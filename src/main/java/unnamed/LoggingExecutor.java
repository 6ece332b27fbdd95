package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The executor that every {@link Logger} hands its calls to. Tasks run in submission order on the
 * wrapped executor.
 */
public final class LoggingExecutor implements Executor {
  private final Executor executor;

  public LoggingExecutor(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void execute(Runnable task) {
    executor.execute(task);
  }

  /**
   * Waits until every task submitted before this call has run, at most for the given time.
   * Returns false if they had not all run by then.
   */
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    CountDownLatch drained = new CountDownLatch(1);
    executor.execute(drained::countDown);
    return drained.await(timeout, unit);
  }
}

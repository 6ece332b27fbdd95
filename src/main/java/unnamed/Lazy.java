package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs its populator once, on the first {@link #get()}, and keeps the value it returned.
 */
public final class Lazy<T> {
  private final Callable<T> populator;
  private volatile T value;

  public Lazy(Callable<T> populator) {
    this.populator = populator;
  }

  public T get() {
    T result = value;
    if (result == null) {
      synchronized (this) {
        result = value;
        if (result == null) {
          try {
            result = populator.call();
          } catch (Exception e) {
            throw new IllegalStateException("Lazy value could not be made", e);
          }
          value = result;
        }
      }
    }
    return result;
  }
}

/*
 * Stateless Dagger factory shared through a nested holder class; each get returns a newly
 * constructed TaskStatusTracker.
 */
package unnamed;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory<TaskStatusTracker> {

  /**
   * The JVM initializes this holder, and so builds INSTANCE, only when getInstance first touches
   * it; that class initialization is thread-safe by the language rules.
   */
  public static final class InstanceHolder {

    public static final TrackerFactory INSTANCE = new TrackerFactory();

    public static TrackerFactory getInstance() {
      return INSTANCE;
    }
  }

  public static TrackerFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public TaskStatusTracker get() {
    return createInstance();
  }

  /**
   * The factory is shared, but each call creates a new TaskStatusTracker.
   */
  public static TaskStatusTracker createInstance() {
    return new TaskStatusTracker();
  }

}

/*
 * Dagger factory that builds a new TaskQueue on each get call, pulling a TaskStore from the
 * injected provider. newInstance builds a queue directly from a store, without going through a
 * provider.
 */
package unnamed;

import to.go.torvonex.queue.TaskStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TaskFactory implements Factory<TaskQueue> {
   public final Provider<TaskStore> taskStoreProvider;

   public TaskFactory(Provider<TaskStore> taskStoreProvider) {
      this.taskStoreProvider = taskStoreProvider;
   }

   public static TaskFactory create(Provider<TaskStore> taskStoreProvider) {
      return new TaskFactory(taskStoreProvider);
   }

   public static TaskQueue newInstance(TaskStore taskStore) {
      return new TaskQueue(taskStore);
   }

   @Override
   public TaskQueue get() {
      return newInstance(taskStoreProvider.get());
   }
}

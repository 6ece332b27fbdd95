/*
 * Dependency injection factory that produces a TaskStore from three providers: a context, a name
 * string and a task JSON converter. Each call to get pulls a value from every provider and builds
 * a new store, so nothing is cached here. The static helpers let callers build the factory, or a
 * store, directly without going through get.
 */
package unnamed;

import android.content.Context;

import to.go.torvonex.queue.TaskStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TaskStoreFactory implements Factory<TaskStore> {
    public final Provider<Context> contextProvider;

    public final Provider<String> nameProvider;

    public final Provider<TaskJsonConverter> queueConfigProvider;

    public TaskStoreFactory(Provider<Context> contextProvider,
                            Provider<String> nameProvider, Provider<TaskJsonConverter> queueConfigProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.queueConfigProvider = queueConfigProvider;
    }

    public static TaskStoreFactory create(Provider<Context> contextProvider,
                                          Provider<String> nameProvider, Provider<TaskJsonConverter> queueConfigProvider) {
        return new TaskStoreFactory(contextProvider, nameProvider, queueConfigProvider);
    }

    @Override
    public TaskStore get() {
        // Providers are read in constructor argument order: context, then name, then converter.
        return newTaskStore(contextProvider.get(), nameProvider.get(), queueConfigProvider.get());
    }

    public static TaskStore newTaskStore(Context context, String name,
                                         TaskJsonConverter taskJsonConverter) {
        return new TaskStore(context, name, taskJsonConverter);
    }
}

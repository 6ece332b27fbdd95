/*
 * Dagger factory that assembles a ThreadDetailDeltaProcessor from eleven dependencies. Each
 * dependency is held as a Provider rather than an instance. get resolves all eleven at call time
 * and hands them to provide, which calls the processor's constructor. The static create and
 * provide methods let callers build the factory or the processor without going through get.
 */
package unnamed;

import to.go.zennenex.AccountPreferencesService;
import to.go.dalvetec.service.delta.processors.MessageDetailsProcessor;
import to.go.dalvetec.service.delta.processors.ThreadDeltaProcessor;
import to.go.dalvetec.service.delta.processors.ThreadDetailDeltaProcessor;
import to.go.dalvetec.service.delta.processors.TrackedReceiptDeltaProcessor;
import to.go.dalvetec.service.workers.SyncWorkerStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class ThreadDetailDeltaProcessorFactory implements Factory<ThreadDetailDeltaProcessor> {
    /**
     * Providers are stored unresolved; building the factory calls none of them.
     */
    public final Provider<WorkQueue> workQueueProvider;

    public final Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider;

    public final Provider<MessageDetailsProcessor> messageDetailsProcessorProvider;

    public final Provider<MessageSyncService> messageSyncServiceProvider;

    public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;

    public final Provider<ThreadSyncService> threadSyncServiceProvider;

    public final Provider<AtlasClient> atlasClientProvider;

    public final Provider<SyncWorkerStore> syncWorkerStoreProvider;

    public final Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider;

    public final Provider<LabelService> labelServiceProvider;

    /**
     * Whether each processor receives a fresh CompositeDisposable or a shared one depends only on
     * how this provider is bound.
     */
    public final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Each argument is stored one-to-one in its matching field with no null check, so a null
     * provider only fails later, when get calls it.
     */
    public ThreadDetailDeltaProcessorFactory(Provider<WorkQueue> workQueueProvider, Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider, Provider<MessageDetailsProcessor> messageDetailsProcessorProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<AtlasClient> atlasClientProvider, Provider<SyncWorkerStore> syncWorkerStoreProvider, Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider, Provider<LabelService> labelServiceProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.workQueueProvider = workQueueProvider;
        this.threadDeltaProcessorProvider = threadDeltaProcessorProvider;
        this.messageDetailsProcessorProvider = messageDetailsProcessorProvider;
        this.messageSyncServiceProvider = messageSyncServiceProvider;
        this.accountPreferencesServiceProvider = accountPreferencesServiceProvider;
        this.threadSyncServiceProvider = threadSyncServiceProvider;
        this.atlasClientProvider = atlasClientProvider;
        this.syncWorkerStoreProvider = syncWorkerStoreProvider;
        this.trackedReceiptDeltaProcessorProvider = trackedReceiptDeltaProcessorProvider;
        this.labelServiceProvider = labelServiceProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Static wrapper over the constructor, taking the same eleven providers in the same order.
     */
    public static ThreadDetailDeltaProcessorFactory create(Provider<WorkQueue> workQueueProvider, Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider, Provider<MessageDetailsProcessor> messageDetailsProcessorProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<AtlasClient> atlasClientProvider, Provider<SyncWorkerStore> syncWorkerStoreProvider, Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider, Provider<LabelService> labelServiceProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new ThreadDetailDeltaProcessorFactory(workQueueProvider, threadDeltaProcessorProvider, messageDetailsProcessorProvider, messageSyncServiceProvider, accountPreferencesServiceProvider, threadSyncServiceProvider, atlasClientProvider, syncWorkerStoreProvider, trackedReceiptDeltaProcessorProvider, labelServiceProvider, compositeDisposableProvider);
    }

    /**
     * Builds a processor from dependencies that are already resolved. The parameter order mirrors
     * the processor's constructor exactly, so adding or reordering a dependency means changing the
     * fields, the constructor, create, provide and get together.
     */
    public static ThreadDetailDeltaProcessor provide(WorkQueue workQueue, ThreadDeltaProcessor threadDeltaProcessor, MessageDetailsProcessor messageDetailsProcessor, MessageSyncService messageSyncService, AccountPreferencesService accountPreferencesService, ThreadSyncService threadSyncService, AtlasClient atlasClient, SyncWorkerStore syncWorkerStore, TrackedReceiptDeltaProcessor trackedReceiptDeltaProcessor, LabelService labelService, CompositeDisposable compositeDisposable) {
        return new ThreadDetailDeltaProcessor(workQueue, threadDeltaProcessor, messageDetailsProcessor, messageSyncService, accountPreferencesService, threadSyncService, atlasClient, syncWorkerStore, trackedReceiptDeltaProcessor, labelService, compositeDisposable);
    }

    @Override
    public ThreadDetailDeltaProcessor get() {
        // Each call resolves every provider once, left to right in field order, and returns a new
        // processor. If any provider throws, no processor is built.
        return provide(workQueueProvider.get(), threadDeltaProcessorProvider.get(), messageDetailsProcessorProvider.get(), messageSyncServiceProvider.get(), accountPreferencesServiceProvider.get(), threadSyncServiceProvider.get(), atlasClientProvider.get(), syncWorkerStoreProvider.get(), trackedReceiptDeltaProcessorProvider.get(), labelServiceProvider.get(), compositeDisposableProvider.get());
    }
}

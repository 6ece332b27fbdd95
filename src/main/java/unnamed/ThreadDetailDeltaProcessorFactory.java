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

/**
 * Builds ThreadDetailDeltaProcessor from eleven providers. Each provider's declared type, not its
 * field name, decides which constructor slot it fills.
 */
public final class ThreadDetailDeltaProcessorFactory implements Factory<ThreadDetailDeltaProcessor> {
    public final Provider<WorkQueue> syncContextProvider;

    public final Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider;

    public final Provider<MessageDetailsProcessor> messageDetailsProcessorProvider;

    public final Provider<MessageSyncService> settingsProvider;

    public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;

    public final Provider<ThreadSyncService> clockProvider;

    public final Provider<AtlasClient> trackerProvider;

    public final Provider<SyncWorkerStore> syncWorkerStoreProvider;

    public final Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider;

    public final Provider<LabelService> receiptQueueProvider;

    public final Provider<CompositeDisposable> clientStoreProvider;

    /**
     * Parameters keep the same positional order as ThreadDetailDeltaProcessor's constructor, so
     * create, provide and get() all line up one-to-one.
     */
    public ThreadDetailDeltaProcessorFactory(Provider<WorkQueue> workQueueProvider, Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider, Provider<MessageDetailsProcessor> messageDetailsProcessorProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<AtlasClient> atlasClientProvider, Provider<SyncWorkerStore> syncWorkerStoreProvider, Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider, Provider<LabelService> labelServiceProvider, Provider<CompositeDisposable> clientStoreProvider) {
        this.syncContextProvider = workQueueProvider;
        this.threadDeltaProcessorProvider = threadDeltaProcessorProvider;
        this.messageDetailsProcessorProvider = messageDetailsProcessorProvider;
        this.settingsProvider = messageSyncServiceProvider;
        this.accountPreferencesServiceProvider = accountPreferencesServiceProvider;
        this.clockProvider = threadSyncServiceProvider;
        this.trackerProvider = atlasClientProvider;
        this.syncWorkerStoreProvider = syncWorkerStoreProvider;
        this.trackedReceiptDeltaProcessorProvider = trackedReceiptDeltaProcessorProvider;
        this.receiptQueueProvider = labelServiceProvider;
        this.clientStoreProvider = clientStoreProvider;
    }

    public static ThreadDetailDeltaProcessorFactory create(Provider<WorkQueue> workQueueProvider, Provider<ThreadDeltaProcessor> threadDeltaProcessorProvider, Provider<MessageDetailsProcessor> messageDetailsProcessorProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<AtlasClient> atlasClientProvider, Provider<SyncWorkerStore> syncWorkerStoreProvider, Provider<TrackedReceiptDeltaProcessor> trackedReceiptDeltaProcessorProvider, Provider<LabelService> labelServiceProvider, Provider<CompositeDisposable> clientStoreProvider) {
        return new ThreadDetailDeltaProcessorFactory(workQueueProvider, threadDeltaProcessorProvider, messageDetailsProcessorProvider, messageSyncServiceProvider, accountPreferencesServiceProvider, threadSyncServiceProvider, atlasClientProvider, syncWorkerStoreProvider, trackedReceiptDeltaProcessorProvider, labelServiceProvider, clientStoreProvider);
    }

    /**
     * Builds the processor directly from ready instances, bypassing the providers. The arguments
     * go through unchanged in the order received.
     */
    public static ThreadDetailDeltaProcessor provide(WorkQueue workQueue, ThreadDeltaProcessor threadDeltaProcessor, MessageDetailsProcessor messageDetailsProcessor, MessageSyncService messageSyncService, AccountPreferencesService accountPreferencesService, ThreadSyncService threadSyncService, AtlasClient atlasClient, SyncWorkerStore syncWorkerStore, TrackedReceiptDeltaProcessor trackedReceiptDeltaProcessor, LabelService labelService, CompositeDisposable clientStore) {
        return new ThreadDetailDeltaProcessor(workQueue, threadDeltaProcessor, messageDetailsProcessor, messageSyncService, accountPreferencesService, threadSyncService, atlasClient, syncWorkerStore, trackedReceiptDeltaProcessor, labelService, clientStore);
    }

    /**
     * Calls get() on every provider and builds a new processor on each call. Each provider decides
     * whether its dependency is fresh or shared.
     */
    @Override
    public ThreadDetailDeltaProcessor get() {
        return provide(syncContextProvider.get(), threadDeltaProcessorProvider.get(), messageDetailsProcessorProvider.get(), settingsProvider.get(), accountPreferencesServiceProvider.get(), clockProvider.get(), trackerProvider.get(), syncWorkerStoreProvider.get(), trackedReceiptDeltaProcessorProvider.get(), receiptQueueProvider.get(), clientStoreProvider.get());
    }
}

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
    public ThreadDetailDeltaProcessorFactory(Provider<WorkQueue> provider, Provider<ThreadDeltaProcessor> provider2, Provider<MessageDetailsProcessor> provider3, Provider<MessageSyncService> provider4, Provider<AccountPreferencesService> provider5, Provider<ThreadSyncService> provider6, Provider<AtlasClient> provider7, Provider<SyncWorkerStore> provider8, Provider<TrackedReceiptDeltaProcessor> provider9, Provider<LabelService> provider10, Provider<CompositeDisposable> provider11) {
        this.syncContextProvider = provider;
        this.threadDeltaProcessorProvider = provider2;
        this.messageDetailsProcessorProvider = provider3;
        this.settingsProvider = provider4;
        this.accountPreferencesServiceProvider = provider5;
        this.clockProvider = provider6;
        this.trackerProvider = provider7;
        this.syncWorkerStoreProvider = provider8;
        this.trackedReceiptDeltaProcessorProvider = provider9;
        this.receiptQueueProvider = provider10;
        this.clientStoreProvider = provider11;
    }

    public static ThreadDetailDeltaProcessorFactory create(Provider<WorkQueue> provider, Provider<ThreadDeltaProcessor> provider2, Provider<MessageDetailsProcessor> provider3, Provider<MessageSyncService> provider4, Provider<AccountPreferencesService> provider5, Provider<ThreadSyncService> provider6, Provider<AtlasClient> provider7, Provider<SyncWorkerStore> provider8, Provider<TrackedReceiptDeltaProcessor> provider9, Provider<LabelService> provider10, Provider<CompositeDisposable> provider11) {
        return new ThreadDetailDeltaProcessorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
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

/*
 * A Dagger factory that builds a MessageDraftFactory from nine providers. get() resolves each
 * provider once per call and passes the values, in constructor order, to newInstance, so every
 * get() returns a new MessageDraftFactory. create is a static alternative to the constructor. The
 * field names do not follow the types they hold, for example helperProvider supplies the
 * DataService, so only argument position ties each provider to its parameter.
 */
package unnamed;

import android.content.Context;

import to.go.zennenex.AccountPreferencesService;
import to.go.velrelia.RemoteConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionServiceFactory implements Factory<MessageDraftFactory> {
    public final Provider<Context> contextProvider;
    public final Provider<DataService> helperProvider;
    public final Provider<MessageSyncService> networkProvider;
    public final Provider<FolderService> storageProvider;
    public final Provider<ThreadSyncService> schedulerProvider;
    public final Provider<AccountPreferencesService> accountPreferencesProvider;
    public final Provider<AliasManager> identityProvider;
    public final Provider<RemoteConfigManager> remoteConfigProvider;
    public final Provider<String> stringProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public SessionServiceFactory(Provider<Context> contextProvider, Provider<DataService> helperProvider, Provider<MessageSyncService> networkProvider, Provider<FolderService> storageProvider, Provider<ThreadSyncService> schedulerProvider, Provider<AccountPreferencesService> accountPreferencesProvider, Provider<AliasManager> identityProvider, Provider<RemoteConfigManager> remoteConfigProvider, Provider<String> stringProvider) {
        super();
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.accountPreferencesProvider = accountPreferencesProvider;
        this.identityProvider = identityProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.stringProvider = stringProvider;
    }

    public static SessionServiceFactory create(Provider<Context> contextProvider, Provider<DataService> helperProvider, Provider<MessageSyncService> networkProvider, Provider<FolderService> storageProvider, Provider<ThreadSyncService> schedulerProvider, Provider<AccountPreferencesService> accountPreferencesProvider, Provider<AliasManager> identityProvider, Provider<RemoteConfigManager> remoteConfigProvider, Provider<String> stringProvider) {
        return new SessionServiceFactory(contextProvider, helperProvider, networkProvider, storageProvider, schedulerProvider, accountPreferencesProvider, identityProvider, remoteConfigProvider, stringProvider);
    }

    /**
     * Builds the object directly from ready values, bypassing the providers. Its parameter order
     * must match the MessageDraftFactory constructor, because the two String-free positions are
     * checked by type but a reorder of same-typed arguments would not be.
     */
    public static MessageDraftFactory newInstance(Context context, DataService dataService, MessageSyncService messageSyncService, FolderService folderService, ThreadSyncService threadSyncService, AccountPreferencesService accountPreferencesService, AliasManager aliasManager, RemoteConfigManager remoteConfigManager, String value) {
        return new MessageDraftFactory(context, dataService, messageSyncService, folderService, threadSyncService, accountPreferencesService, aliasManager, remoteConfigManager, value);
    }

    @Override
    public MessageDraftFactory get() {
        // Providers are queried here on each call, not at construction, so any provider that
        // yields a fresh instance gives each result its own dependencies.
        return SessionServiceFactory.newInstance(this.contextProvider.get(), this.helperProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.schedulerProvider.get(), this.accountPreferencesProvider.get(), this.identityProvider.get(), this.remoteConfigProvider.get(), this.stringProvider.get());
    }
}

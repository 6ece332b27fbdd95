package unnamed;

import android.content.Context;

import to.go.zennenex.AccountPreferencesService;
import to.go.velrelia.RemoteConfigManager;

/**
 * Builds MessageDraftFactory instances, whatever the class name says; each dependency comes from
 * its own provider field, fixed at construction.
 */
public final class SessionServiceFactory implements jr3<MessageDraftFactory> {
    public final hr8<Context> contextProvider;
    public final hr8<DataService> helperProvider;
    public final hr8<MessageSyncService> networkProvider;
    public final hr8<FolderService> storageProvider;
    public final hr8<ThreadSyncService> schedulerProvider;
    public final hr8<AccountPreferencesService> accountPreferencesProvider;
    public final hr8<AliasManager> identityProvider;
    public final hr8<RemoteConfigManager> remoteConfigProvider;
    public final hr8<String> stringProvider;

    public SessionServiceFactory(hr8<Context> contextProvider, hr8<DataService> helperProvider, hr8<MessageSyncService> networkProvider, hr8<FolderService> storageProvider, hr8<ThreadSyncService> schedulerProvider, hr8<AccountPreferencesService> accountPreferencesProvider, hr8<AliasManager> identityProvider, hr8<RemoteConfigManager> remoteConfigProvider, hr8<String> stringProvider) {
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

    /**
     * Static equivalent of the constructor; arguments go to the fields in the same order, and most
     * types differ, so a swap fails to compile.
     */
    public static SessionServiceFactory create(hr8<Context> contextProvider, hr8<DataService> helperProvider, hr8<MessageSyncService> networkProvider, hr8<FolderService> storageProvider, hr8<ThreadSyncService> schedulerProvider, hr8<AccountPreferencesService> accountPreferencesProvider, hr8<AliasManager> identityProvider, hr8<RemoteConfigManager> remoteConfigProvider, hr8<String> stringProvider) {
        return new SessionServiceFactory(contextProvider, helperProvider, networkProvider, storageProvider, schedulerProvider, accountPreferencesProvider, identityProvider, remoteConfigProvider, stringProvider);
    }

    /**
     * Builds directly from resolved dependencies without providers; the String is the only
     * plain-typed argument, so only its position keeps it correct.
     */
    public static MessageDraftFactory newInstance(Context context, DataService dataService, MessageSyncService messageSyncService, FolderService folderService, ThreadSyncService threadSyncService, AccountPreferencesService accountPreferencesService, AliasManager aliasManager, RemoteConfigManager remoteConfigManager, String value) {
        return new MessageDraftFactory(context, dataService, messageSyncService, folderService, threadSyncService, accountPreferencesService, aliasManager, remoteConfigManager, value);
    }

    @Override
    public MessageDraftFactory get() {
        return SessionServiceFactory.newInstance(this.contextProvider.get(), this.helperProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.schedulerProvider.get(), this.accountPreferencesProvider.get(), this.identityProvider.get(), this.remoteConfigProvider.get(), this.stringProvider.get());
    }
}

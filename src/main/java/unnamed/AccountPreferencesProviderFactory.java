/*
 * Builds BulkThreadActionHandler instances for Dagger: create wraps seven providers in a factory,
 * and get pulls one value from each and passes them to newInstance, which calls the handler's
 * constructor. The field names do not match the types they supply, so the parameter order and
 * types decide which dependency lands where.
 */
package unnamed;

import to.go.zennenex.AccountPreferencesService;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountPreferencesProviderFactory implements Factory<BulkThreadActionHandler> {
   /**
    * Supplies the DataService despite its name; like every provider field here it is read once per
    * get call and never reassigned.
    */
   public final Provider<DataService> authProvider;
   public final Provider<ThreadSyncService> dispatcherProvider;
   public final Provider<MessageSyncService> networkProvider;
   public final Provider<ThreadStorage> storageProvider;
   public final Provider<ThreadActionsRouter> analyticsProvider;
   public final Provider<MailEventReporter> syncProvider;
   public final Provider<AccountPreferencesService> preferencesServiceProvider;

   public AccountPreferencesProviderFactory(
      Provider<DataService> authProvider,
      Provider<ThreadSyncService> dispatcherProvider,
      Provider<MessageSyncService> networkProvider,
      Provider<ThreadStorage> storageProvider,
      Provider<ThreadActionsRouter> analyticsProvider,
      Provider<MailEventReporter> syncProvider,
      Provider<AccountPreferencesService> preferencesServiceProvider
   ) {
      this.authProvider = authProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.networkProvider = networkProvider;
      this.storageProvider = storageProvider;
      this.analyticsProvider = analyticsProvider;
      this.syncProvider = syncProvider;
      this.preferencesServiceProvider = preferencesServiceProvider;
   }

   public static AccountPreferencesProviderFactory create(
      Provider<DataService> authProvider,
      Provider<ThreadSyncService> dispatcherProvider,
      Provider<MessageSyncService> networkProvider,
      Provider<ThreadStorage> storageProvider,
      Provider<ThreadActionsRouter> analyticsProvider,
      Provider<MailEventReporter> syncProvider,
      Provider<AccountPreferencesService> preferencesServiceProvider
   ) {
      // Stores the providers and resolves none of them, so no dependency is created until get
      // runs.
      return new AccountPreferencesProviderFactory(
         authProvider, dispatcherProvider, networkProvider, storageProvider, analyticsProvider, syncProvider, preferencesServiceProvider
      );
   }

   public static BulkThreadActionHandler newInstance(
      DataService dataService,
      ThreadSyncService threadSyncService,
      MessageSyncService messageSyncService,
      ThreadStorage storage,
      ThreadActionsRouter router,
      MailEventReporter reporter,
      AccountPreferencesService preferencesService
   ) {
      // Lets callers that already hold all seven dependencies build a handler without providers;
      // the order matches the BulkThreadActionHandler constructor.
      return new BulkThreadActionHandler(
         dataService, threadSyncService, messageSyncService, storage, router, reporter, preferencesService
      );
   }

   @Override
   public BulkThreadActionHandler get() {
      // Each call resolves all seven providers in field order and builds a new handler, so whether
      // handlers share dependencies depends only on how those providers are scoped.
      return newInstance(
         this.authProvider.get(),
         this.dispatcherProvider.get(),
         this.networkProvider.get(),
         this.storageProvider.get(),
         this.analyticsProvider.get(),
         this.syncProvider.get(),
         this.preferencesServiceProvider.get()
      );
   }
}

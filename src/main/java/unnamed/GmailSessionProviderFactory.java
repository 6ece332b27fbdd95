/*
 * Dagger factory that builds GmailSyncService from an accounts store, a GmailSyncApi and an RxJava
 * CompositeDisposable; get resolves the three providers and routes the values through newInstance
 * to the constructor.
 */
package unnamed;

import to.go.garnovan.GmailAccountsStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class GmailSessionProviderFactory implements Factory<GmailSyncService> {
   public final Provider<GmailAccountsStore> accountsStoreProvider;
   public final Provider<GmailSyncApi> dependencyProvider;
   public final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

   public GmailSessionProviderFactory(Provider<GmailAccountsStore> accountsStoreProvider, Provider<GmailSyncApi> dependencyProvider, Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
      this.accountsStoreProvider = accountsStoreProvider;
      this.dependencyProvider = dependencyProvider;
      this.disposablesProvider = disposablesProvider;
   }

   public static GmailSessionProviderFactory create(Provider<GmailAccountsStore> accountsStoreProvider, Provider<GmailSyncApi> dependencyProvider, Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
      return new GmailSessionProviderFactory(accountsStoreProvider, dependencyProvider, disposablesProvider);
   }

   /**
    * The parameter named accountsStoreProvider receives the store itself, not a provider.
    */
   public static GmailSyncService newInstance(GmailAccountsStore accountsStoreProvider, GmailSyncApi dependency, io.reactivex.disposables.CompositeDisposable disposables) {
      return new GmailSyncService(accountsStoreProvider, dependency, disposables);
   }

   @Override
   public GmailSyncService get() {
      // Resolves every provider on each call and constructs a fresh service, so two get calls
      // return distinct GmailSyncService objects even when the providers return the same
      // dependencies.
      return newInstance(this.accountsStoreProvider.get(), this.dependencyProvider.get(), this.disposablesProvider.get());
   }
}

/*
 * Builds AliasManager objects for Dagger. The factory holds seven providers, and each get() pulls
 * one value from every provider and passes them, in constructor order, to newInstance, which calls
 * the AliasManager constructor. create is the static way to wrap the providers. newInstance lets
 * callers that already hold the values skip the providers. No state is kept between calls, so
 * every get() asks each provider again and returns a new AliasManager.
 */
package unnamed;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AliasManagerFactory implements Factory<AliasManager> {
    /**
     * Field names are taken as they stand. Each provider's type decides which constructor slot it
     * fills, and its name does not.
     */
    public final Provider<DefaultRetry> aliasServiceProvider;
    public final Provider<SendersApi> aliasCacheProvider;
    public final Provider<AliasDao> aliasDaoProvider;
    public final Provider<String> stringProvider;
    public final Provider<AccountSyncManager> accountSyncManagerProvider;
    public final Provider<CompositeDisposable> disposablesProvider;
    public final Provider<FeatureSettingsService> serviceProvider;

    public AliasManagerFactory(final Provider<DefaultRetry> aliasServiceProvider, final Provider<SendersApi> aliasCacheProvider, final Provider<AliasDao> aliasDaoProvider, final Provider<String> stringProvider, final Provider<AccountSyncManager> accountSyncManagerProvider, final Provider<CompositeDisposable> disposablesProvider, final Provider<FeatureSettingsService> serviceProvider) {
        this.aliasServiceProvider = aliasServiceProvider;
        this.aliasCacheProvider = aliasCacheProvider;
        this.aliasDaoProvider = aliasDaoProvider;
        this.stringProvider = stringProvider;
        this.accountSyncManagerProvider = accountSyncManagerProvider;
        this.disposablesProvider = disposablesProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AliasManager get() {
        // Java evaluates these arguments left to right, so the providers are queried in field
        // order. If one throws, get() fails before any AliasManager is built.
        return newInstance(this.aliasServiceProvider.get(), this.aliasCacheProvider.get(), this.aliasDaoProvider.get(), this.stringProvider.get(), this.accountSyncManagerProvider.get(), this.disposablesProvider.get(), this.serviceProvider.get());
    }

    /**
     * Same as calling the constructor, with the providers in the same positions.
     */
    public static AliasManagerFactory create(final Provider<DefaultRetry> provider, final Provider<SendersApi> provider2, final Provider<AliasDao> provider3, final Provider<String> provider4, final Provider<AccountSyncManager> provider5, final Provider<CompositeDisposable> provider6, final Provider<FeatureSettingsService> provider7) {
        return new AliasManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * All seven parameter types differ, so the compiler rejects any reordering between get(), this
     * method and the AliasManager constructor.
     */
    public static AliasManager newInstance(final DefaultRetry aliasService, final SendersApi aliasCache, final AliasDao aliasDao, final String s, final AccountSyncManager accountSyncManager, final CompositeDisposable disposables, final FeatureSettingsService featureSettingsService) {
        return new AliasManager(aliasService, aliasCache, aliasDao, s, accountSyncManager, disposables, featureSettingsService);
    }
}

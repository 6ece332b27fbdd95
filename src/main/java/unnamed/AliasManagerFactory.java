package unnamed;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Injection factory for AliasManager. It holds providers, not instances, so no dependency is
 * resolved until get() runs.
 */
public final class AliasManagerFactory implements InjectFactory<AliasManager> {
    public final InjectProvider<AliasService> aliasServiceProvider;
    public final InjectProvider<AliasCache> aliasCacheProvider;
    public final InjectProvider<AliasDao> aliasDaoProvider;
    public final InjectProvider<String> stringProvider;
    public final InjectProvider<AccountSyncManager> accountSyncManagerProvider;
    public final InjectProvider<CompositeDisposable> disposablesProvider;
    public final InjectProvider<FeatureSettingsService> serviceProvider;

    public AliasManagerFactory(final InjectProvider<AliasService> aliasServiceProvider, final InjectProvider<AliasCache> aliasCacheProvider, final InjectProvider<AliasDao> aliasDaoProvider, final InjectProvider<String> stringProvider, final InjectProvider<AccountSyncManager> accountSyncManagerProvider, final InjectProvider<CompositeDisposable> disposablesProvider, final InjectProvider<FeatureSettingsService> serviceProvider) {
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
        // Each call resolves all seven providers and builds a new AliasManager. Any sharing comes
        // from the providers' own scoping.
        return newInstance(this.aliasServiceProvider.get(), this.aliasCacheProvider.get(), this.aliasDaoProvider.get(), this.stringProvider.get(), this.accountSyncManagerProvider.get(), this.disposablesProvider.get(), this.serviceProvider.get());
    }

    public static AliasManagerFactory create(final InjectProvider<AliasService> provider, final InjectProvider<AliasCache> provider2, final InjectProvider<AliasDao> provider3, final InjectProvider<String> provider4, final InjectProvider<AccountSyncManager> provider5, final InjectProvider<CompositeDisposable> provider6, final InjectProvider<FeatureSettingsService> provider7) {
        return new AliasManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Direct construction path. Argument order mirrors the AliasManager constructor, with the
     * injected String passed fourth.
     */
    public static AliasManager newInstance(final AliasService aliasService, final AliasCache aliasCache, final AliasDao aliasDao, final String s, final AccountSyncManager accountSyncManager, final CompositeDisposable disposables, final FeatureSettingsService featureSettingsService) {
        return new AliasManager(aliasService, aliasCache, aliasDao, s, accountSyncManager, disposables, featureSettingsService);
    }
}

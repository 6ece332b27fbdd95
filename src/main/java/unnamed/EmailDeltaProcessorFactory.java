package unnamed;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.welrito.EmailTemplateService;
import to.go.zennenex.AccountPreferencesService;
import to.go.dalvetec.service.delta.processors.EmailDeltaProcessor;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Injection factory for EmailDeltaProcessor. It stores ten providers and resolves none of them
 * until get() runs.
 */
public final class EmailDeltaProcessorFactory implements InjectFactory<EmailDeltaProcessor> {
    public final InjectProvider<AccountPreferencesService> accountPreferencesProvider;
    public final InjectProvider<FeatureSettingsService> featureSettingsProvider;
    public final InjectProvider<EmailTemplateService> emailTemplateProvider;
    public final InjectProvider<AliasManager> aliasManagerProvider;
    public final InjectProvider<GmailSyncService> gmailSyncServiceProvider;
    public final InjectProvider<AccountSyncManager> accountSyncManagerProvider;
    public final InjectProvider<CustomActionHandler> customActionHandlerProvider;
    public final InjectProvider<AtlasClient> atlasClientProvider;
    public final InjectProvider<SmartWriteService> appConfigProvider;
    public final InjectProvider<CompositeDisposable> disposablesProvider;

    public EmailDeltaProcessorFactory(final InjectProvider<AccountPreferencesService> accountPreferencesProvider, final InjectProvider<FeatureSettingsService> featureSettingsProvider, final InjectProvider<EmailTemplateService> emailTemplateProvider, final InjectProvider<AliasManager> aliasManagerProvider, final InjectProvider<GmailSyncService> gmailSyncServiceProvider, final InjectProvider<AccountSyncManager> accountSyncManagerProvider, final InjectProvider<CustomActionHandler> customActionHandlerProvider, final InjectProvider<AtlasClient> atlasClientProvider, final InjectProvider<SmartWriteService> appConfigProvider, final InjectProvider<CompositeDisposable> disposablesProvider) {
        this.accountPreferencesProvider = accountPreferencesProvider;
        this.featureSettingsProvider = featureSettingsProvider;
        this.emailTemplateProvider = emailTemplateProvider;
        this.aliasManagerProvider = aliasManagerProvider;
        this.gmailSyncServiceProvider = gmailSyncServiceProvider;
        this.accountSyncManagerProvider = accountSyncManagerProvider;
        this.customActionHandlerProvider = customActionHandlerProvider;
        this.atlasClientProvider = atlasClientProvider;
        this.appConfigProvider = appConfigProvider;
        this.disposablesProvider = disposablesProvider;
    }

    @Override
    public EmailDeltaProcessor get() {
        // Every call resolves all ten providers and constructs a new processor. Whether
        // dependencies are shared depends on the providers' own scoping. A provider that throws
        // stops construction.
        return newInstance(this.accountPreferencesProvider.get(), this.featureSettingsProvider.get(), this.emailTemplateProvider.get(), this.aliasManagerProvider.get(), this.gmailSyncServiceProvider.get(), this.accountSyncManagerProvider.get(), this.customActionHandlerProvider.get(), this.atlasClientProvider.get(), this.appConfigProvider.get(), this.disposablesProvider.get());
    }

    /**
     * Static entry point. Parameter order matches the constructor's and must stay aligned with the
     * fields it fills.
     */
    public static EmailDeltaProcessorFactory create(final InjectProvider<AccountPreferencesService> provider, final InjectProvider<FeatureSettingsService> provider2, final InjectProvider<EmailTemplateService> provider3, final InjectProvider<AliasManager> provider4, final InjectProvider<GmailSyncService> provider5, final InjectProvider<AccountSyncManager> provider6, final InjectProvider<CustomActionHandler> provider7, final InjectProvider<AtlasClient> provider8, final InjectProvider<SmartWriteService> provider9, final InjectProvider<CompositeDisposable> provider10) {
        return new EmailDeltaProcessorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static EmailDeltaProcessor newInstance(final AccountPreferencesService accountPreferencesService, final FeatureSettingsService featureSettingsService, final EmailTemplateService emailTemplateService, final AliasManager aliasManager, final GmailSyncService gmailSyncService, final AccountSyncManager accountSyncManager, final CustomActionHandler customActionHandler, final AtlasClient atlasClient, final SmartWriteService appConfig, final CompositeDisposable disposables) {
        // Argument order must match the EmailDeltaProcessor constructor. All ten parameter types
        // differ, so a swapped pair fails to compile, but reordering the constructor still
        // requires editing this call.
        return new EmailDeltaProcessor(accountPreferencesService, featureSettingsService, emailTemplateService, aliasManager, gmailSyncService, accountSyncManager, customActionHandler, atlasClient, appConfig, disposables);
    }
}

/*
 * Builds EmailDeltaProcessor objects for Dagger. Ten providers are stored at construction. Each
 * get() draws one value from every provider, in field order, and newInstance passes them straight
 * to the EmailDeltaProcessor constructor. One of the inputs is an AliasManager, the type
 * AliasManagerFactory builds. AccountSyncManager, FeatureSettingsService and CompositeDisposable
 * are inputs to both factories. Whether the two processors share those objects depends on how each
 * provider is bound, not on this code. No state is kept between calls, and every get() creates a
 * new processor.
 */
package unnamed;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.welrito.EmailTemplateService;
import to.go.zennenex.AccountPreferencesService;
import to.go.dalvetec.service.delta.processors.EmailDeltaProcessor;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EmailDeltaProcessorFactory implements Factory<EmailDeltaProcessor> {
    /**
     * Each provider below is queried exactly once per get(). An unscoped binding therefore hands
     * each new processor its own instance.
     */
    public final Provider<AccountPreferencesService> accountPreferencesProvider;
    public final Provider<FeatureSettingsService> featureSettingsProvider;
    public final Provider<EmailTemplateService> emailTemplateProvider;
    public final Provider<AliasManager> aliasManagerProvider;
    public final Provider<GmailSyncService> gmailSyncServiceProvider;
    public final Provider<AccountSyncManager> accountSyncManagerProvider;
    public final Provider<CustomActionHandler> customActionHandlerProvider;
    public final Provider<AtlasClient> atlasClientProvider;
    public final Provider<SmartWriteService> smartWriteServiceProvider;
    /**
     * The disposables provider is asked on every get(). Whether processors share one
     * CompositeDisposable depends on that provider's binding.
     */
    public final Provider<CompositeDisposable> disposablesProvider;

    public EmailDeltaProcessorFactory(final Provider<AccountPreferencesService> accountPreferencesProvider, final Provider<FeatureSettingsService> featureSettingsProvider, final Provider<EmailTemplateService> emailTemplateProvider, final Provider<AliasManager> aliasManagerProvider, final Provider<GmailSyncService> gmailSyncServiceProvider, final Provider<AccountSyncManager> accountSyncManagerProvider, final Provider<CustomActionHandler> customActionHandlerProvider, final Provider<AtlasClient> atlasClientProvider, final Provider<SmartWriteService> smartWriteServiceProvider, final Provider<CompositeDisposable> disposablesProvider) {
        this.accountPreferencesProvider = accountPreferencesProvider;
        this.featureSettingsProvider = featureSettingsProvider;
        this.emailTemplateProvider = emailTemplateProvider;
        this.aliasManagerProvider = aliasManagerProvider;
        this.gmailSyncServiceProvider = gmailSyncServiceProvider;
        this.accountSyncManagerProvider = accountSyncManagerProvider;
        this.customActionHandlerProvider = customActionHandlerProvider;
        this.atlasClientProvider = atlasClientProvider;
        this.smartWriteServiceProvider = smartWriteServiceProvider;
        this.disposablesProvider = disposablesProvider;
    }

    @Override
    public EmailDeltaProcessor get() {
        // Arguments are evaluated left to right. If a provider throws, get() fails before the
        // constructor runs, and no partly built processor escapes.
        return newInstance(this.accountPreferencesProvider.get(), this.featureSettingsProvider.get(), this.emailTemplateProvider.get(), this.aliasManagerProvider.get(), this.gmailSyncServiceProvider.get(), this.accountSyncManagerProvider.get(), this.customActionHandlerProvider.get(), this.atlasClientProvider.get(), this.smartWriteServiceProvider.get(), this.disposablesProvider.get());
    }

    /**
     * Same as calling the constructor, with the same parameter order, offered as a static method.
     */
    public static EmailDeltaProcessorFactory create(final Provider<AccountPreferencesService> accountPreferencesProvider, final Provider<FeatureSettingsService> featureSettingsProvider, final Provider<EmailTemplateService> emailTemplateProvider, final Provider<AliasManager> aliasManagerProvider, final Provider<GmailSyncService> gmailSyncServiceProvider, final Provider<AccountSyncManager> accountSyncManagerProvider, final Provider<CustomActionHandler> customActionHandlerProvider, final Provider<AtlasClient> atlasClientProvider, final Provider<SmartWriteService> smartWriteServiceProvider, final Provider<CompositeDisposable> disposablesProvider) {
        return new EmailDeltaProcessorFactory(accountPreferencesProvider, featureSettingsProvider, emailTemplateProvider, aliasManagerProvider, gmailSyncServiceProvider, accountSyncManagerProvider, customActionHandlerProvider, atlasClientProvider, smartWriteServiceProvider, disposablesProvider);
    }

    /**
     * All ten parameter types are distinct, so the compiler catches any argument reordering
     * between get(), this method and the EmailDeltaProcessor constructor. Callers that already
     * hold the ten values can call this directly and skip the providers.
     */
    public static EmailDeltaProcessor newInstance(final AccountPreferencesService accountPreferencesService, final FeatureSettingsService featureSettingsService, final EmailTemplateService emailTemplateService, final AliasManager aliasManager, final GmailSyncService gmailSyncService, final AccountSyncManager accountSyncManager, final CustomActionHandler customActionHandler, final AtlasClient atlasClient, final SmartWriteService smartWriteService, final CompositeDisposable disposables) {
        return new EmailDeltaProcessor(accountPreferencesService, featureSettingsService, emailTemplateService, aliasManager, gmailSyncService, accountSyncManager, customActionHandler, atlasClient, smartWriteService, disposables);
    }
}

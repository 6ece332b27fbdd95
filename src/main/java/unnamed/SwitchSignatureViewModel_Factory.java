/*
 * Builds a SwitchSignatureViewModel from three services drawn from providers and a
 * reply-or-forward flag the caller passes. create wraps the providers, get draws one value from
 * each and hands them to newInstance, which calls the view model's constructor.
 */
package unnamed;

import javax.inject.Provider;
import to.go.bratanix.composer.signature.SwitchSignatureViewModel;
import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.zennenex.AccountPreferencesService;

/**
 * Holds the providers of SwitchSignatureViewModel's injected dependencies; whether the draft is a
 * reply or forward comes from each caller. Every get builds a new view model.
 */
public final class SwitchSignatureViewModel_Factory {
  public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;

  public final Provider<MailEventReporter> medusaEventManagerProvider;

  public final Provider<FeatureSettingsService> featureSettingsServiceProvider;

  public SwitchSignatureViewModel_Factory(
      Provider<AccountPreferencesService> accountPreferencesServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider,
      Provider<FeatureSettingsService> featureSettingsServiceProvider) {
    this.accountPreferencesServiceProvider = accountPreferencesServiceProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
    this.featureSettingsServiceProvider = featureSettingsServiceProvider;
  }

  /**
   * The providers are asked again on each call, so whether two view models share a service depends
   * on how each provider is bound.
   */
  public SwitchSignatureViewModel get(boolean forReplyOrForward) {
    return newInstance(accountPreferencesServiceProvider.get(), medusaEventManagerProvider.get(),
        featureSettingsServiceProvider.get(), forReplyOrForward);
  }

  public static SwitchSignatureViewModel_Factory create(
      Provider<AccountPreferencesService> accountPreferencesServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider,
      Provider<FeatureSettingsService> featureSettingsServiceProvider) {
    return new SwitchSignatureViewModel_Factory(accountPreferencesServiceProvider,
        medusaEventManagerProvider, featureSettingsServiceProvider);
  }

  /**
   * Static, so a caller that already holds the three services can build the view model without any
   * provider. The argument order follows the view model's constructor.
   */
  public static SwitchSignatureViewModel newInstance(
      AccountPreferencesService accountPreferencesService, MailEventReporter medusaEventManager,
      FeatureSettingsService featureSettingsService, boolean forReplyOrForward) {
    return new SwitchSignatureViewModel(accountPreferencesService, medusaEventManager,
        featureSettingsService, forReplyOrForward);
  }
}

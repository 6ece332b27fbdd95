/*
 * Builds UpgradePlanViewModel instances by joining per-call arguments with dependencies drawn from
 * providers. The constructor, or the static create, stores one provider per dependency; each get
 * call then asks every provider for a value and passes the six caller arguments first and the
 * eight provided values after them, in the order the view model's constructor takes. Because get
 * reads the providers each time, a value such as the email or the first-login time is the one the
 * provider gives at that call.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.bratanix.upgradePlan.UpgradePlanViewModel;

/**
 * Holds the providers of UpgradePlanViewModel's injected dependencies; what opened the upgrade
 * screen comes from each caller. Every get builds a new view model.
 */
public final class UpgradePlanViewModel_Factory {
  public final Provider<Context> contextProvider;
  public final Provider<String> emailProvider;
  public final Provider<FeatureSettingsService> featureSettingsServiceProvider;
  public final Provider<MailEventReporter> medusaEventManagerProvider;
  public final Provider<Long> firstLoginOnTitanProvider;
  public final Provider<FeaturePaywallHelper> featurePaywallHelperProvider;
  public final Provider<SmartWriteService> smartWriteServiceProvider;
  public final Provider<AppProduct> productProvider;

  /**
   * Each provider is only stored here; none is read until get is called.
   */
  public UpgradePlanViewModel_Factory(Provider<Context> contextProvider, Provider<String> emailProvider,
      Provider<FeatureSettingsService> featureSettingsServiceProvider, Provider<MailEventReporter> medusaEventManagerProvider,
      Provider<Long> firstLoginOnTitanProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider,
      Provider<SmartWriteService> smartWriteServiceProvider, Provider<AppProduct> productProvider) {
    this.contextProvider = contextProvider;
    this.emailProvider = emailProvider;
    this.featureSettingsServiceProvider = featureSettingsServiceProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
    this.firstLoginOnTitanProvider = firstLoginOnTitanProvider;
    this.featurePaywallHelperProvider = featurePaywallHelperProvider;
    this.smartWriteServiceProvider = smartWriteServiceProvider;
    this.productProvider = productProvider;
  }

  public UpgradePlanViewModel get(String sourceHook, boolean clientTrialActive, String featureString, int storageUsed,
      int templatesCreated, Boolean triggeredFromPaywall) {
    // Argument order must match the view model's constructor exactly: the caller's six values,
    // then context, email, feature settings, event reporter, first-login time, paywall helper,
    // smart write service and product.
    return new UpgradePlanViewModel(sourceHook, clientTrialActive, featureString, storageUsed, templatesCreated,
        triggeredFromPaywall, contextProvider.get(), emailProvider.get(), featureSettingsServiceProvider.get(),
        medusaEventManagerProvider.get(), firstLoginOnTitanProvider.get(), featurePaywallHelperProvider.get(),
        smartWriteServiceProvider.get(), productProvider.get());
  }

  /**
   * Does the same as calling the constructor.
   */
  public static UpgradePlanViewModel_Factory create(Provider<Context> contextProvider, Provider<String> emailProvider,
      Provider<FeatureSettingsService> featureSettingsServiceProvider, Provider<MailEventReporter> medusaEventManagerProvider,
      Provider<Long> firstLoginOnTitanProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider,
      Provider<SmartWriteService> smartWriteServiceProvider, Provider<AppProduct> productProvider) {
    return new UpgradePlanViewModel_Factory(contextProvider, emailProvider, featureSettingsServiceProvider,
        medusaEventManagerProvider, firstLoginOnTitanProvider, featurePaywallHelperProvider, smartWriteServiceProvider,
        productProvider);
  }
}

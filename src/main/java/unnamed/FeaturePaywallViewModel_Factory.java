/*
 * Builds FeaturePaywallViewModel instances for a caller that learns the feature and the opening
 * source only at run time. The constructor or create stores seven providers and calls none of
 * them. get then takes one value from each provider, in the view model's constructor order, and
 * appends featureType and source. The factory caches nothing, so each provider's own scope decides
 * whether two view models share an instance.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import to.go.bratanix.feature_paywall.FeaturePaywallViewModel;
import to.go.ixvatra.TrackingInfoService;

/**
 * Holds the providers of FeaturePaywallViewModel's injected dependencies; the gated feature and
 * where the paywall was opened from come from each caller. Every get builds a new view model.
 */
public final class FeaturePaywallViewModel_Factory {
  public final Provider<FeaturePaywallHelper> featurePaywallHelperProvider;
  public final Provider<Context> contextProvider;
  public final Provider<Long> firstLoginOnTitanProvider;
  public final Provider<AppProduct> productProvider;
  public final Provider<MailEventReporter> medusaEventManagerProvider;
  public final Provider<TrackingInfoService> trackingInfoServiceProvider;
  public final Provider<SmartWriteService> smartWriteServiceProvider;

  /**
   * The constructor and create take the providers in one fixed order that matches the fields, so a
   * caller wiring them by position must keep that order.
   */
  public FeaturePaywallViewModel_Factory(Provider<FeaturePaywallHelper> featurePaywallHelperProvider,
      Provider<Context> contextProvider, Provider<Long> firstLoginOnTitanProvider, Provider<AppProduct> productProvider,
      Provider<MailEventReporter> medusaEventManagerProvider, Provider<TrackingInfoService> trackingInfoServiceProvider,
      Provider<SmartWriteService> smartWriteServiceProvider) {
    this.featurePaywallHelperProvider = featurePaywallHelperProvider;
    this.contextProvider = contextProvider;
    this.firstLoginOnTitanProvider = firstLoginOnTitanProvider;
    this.productProvider = productProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
    this.trackingInfoServiceProvider = trackingInfoServiceProvider;
    this.smartWriteServiceProvider = smartWriteServiceProvider;
  }

  /**
   * Every provider's get runs again on each call, left to right. featureType and source go last
   * and are passed on as given, with no check here, so a null from a Java caller reaches the view
   * model unchanged.
   */
  public FeaturePaywallViewModel get(FeatureType featureType, String source) {
    return new FeaturePaywallViewModel(featurePaywallHelperProvider.get(), contextProvider.get(),
        firstLoginOnTitanProvider.get(), productProvider.get(), medusaEventManagerProvider.get(),
        trackingInfoServiceProvider.get(), smartWriteServiceProvider.get(), featureType, source);
  }

  /**
   * Static entry point equal to the constructor, for wiring code that prefers a factory method.
   */
  public static FeaturePaywallViewModel_Factory create(Provider<FeaturePaywallHelper> featurePaywallHelperProvider,
      Provider<Context> contextProvider, Provider<Long> firstLoginOnTitanProvider, Provider<AppProduct> productProvider,
      Provider<MailEventReporter> medusaEventManagerProvider, Provider<TrackingInfoService> trackingInfoServiceProvider,
      Provider<SmartWriteService> smartWriteServiceProvider) {
    return new FeaturePaywallViewModel_Factory(featurePaywallHelperProvider, contextProvider, firstLoginOnTitanProvider,
        productProvider, medusaEventManagerProvider, trackingInfoServiceProvider, smartWriteServiceProvider);
  }
}

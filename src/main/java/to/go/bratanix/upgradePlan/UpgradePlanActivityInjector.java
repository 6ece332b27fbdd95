/*
 * Two static setters fill an UpgradePlanActivity's fields: one stores the FeaturePaywallHelper,
 * the other the UpgradePlanViewModel factory, each by direct assignment.
 */
package to.go.bratanix.upgradePlan;

import unnamed.FeaturePaywallHelper;

public final class UpgradePlanActivityInjector {
  public static void injectFeaturePaywallHelper(UpgradePlanActivity instance,
      FeaturePaywallHelper featurePaywallHelper) {
    instance.featurePaywallHelper = featurePaywallHelper;
  }

  public static void injectPresenter(UpgradePlanActivity instance,
      UpgradePlanViewModel.UpgradePlanFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

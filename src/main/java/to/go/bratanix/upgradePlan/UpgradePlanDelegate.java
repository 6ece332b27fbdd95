/*
 * Implements UpgradePlanViewModel.UpgradePlanFactory over UpgradePlanViewModel_Factory; the static
 * create wraps one delegate in a Provider.
 */
package to.go.bratanix.upgradePlan;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import unnamed.UpgradePlanViewModel_Factory;

public final class UpgradePlanDelegate implements UpgradePlanViewModel.UpgradePlanFactory {
  public final UpgradePlanViewModel_Factory provider;

  public UpgradePlanDelegate(UpgradePlanViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<UpgradePlanViewModel.UpgradePlanFactory> create(UpgradePlanViewModel_Factory provider) {
    return InstanceFactory.create(new UpgradePlanDelegate(provider));
  }

  @Override public UpgradePlanViewModel create(String source, boolean openedFromBrowser,
      String referrerString, int conversionId, int coachSessionsDone,
      Boolean isFromAutomation) {
    // All six arguments go through in order; isFromAutomation is a boxed Boolean, so null passes
    // through as well, while conversionId and coachSessionsDone are plain ints.
    return provider.get(source, openedFromBrowser, referrerString, conversionId, coachSessionsDone, isFromAutomation);
  }
}

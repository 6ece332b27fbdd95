/*
 * Implements FeaturePaywallViewModel.FeaturePaywallFactory by passing the FeatureType and source
 * string, in that order, to FeaturePaywallViewModel_Factory.get. The static create wraps one
 * delegate in a Provider, so every get() on it returns that delegate.
 */
package to.go.bratanix.feature_paywall;

import unnamed.FeaturePaywallViewModel_Factory;
import dagger.internal.InstanceFactory;
import unnamed.FeatureType;
import javax.inject.Provider;

public final class FeaturePaywallDelegate implements FeaturePaywallViewModel.FeaturePaywallFactory {
  public final FeaturePaywallViewModel_Factory provider;

  public FeaturePaywallDelegate(FeaturePaywallViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<FeaturePaywallViewModel.FeaturePaywallFactory> create(FeaturePaywallViewModel_Factory provider) {
    return InstanceFactory.create(new FeaturePaywallDelegate(provider));
  }

  @Override public FeaturePaywallViewModel create(FeatureType featureType, String source) {
    return provider.get(featureType, source);
  }
}

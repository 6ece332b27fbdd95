/*
 * Assigns the paywall view-model factory directly to a FeaturePaywallDialogFragment's
 * viewModelFactory field, overwriting any earlier value.
 */
package to.go.bratanix.feature_paywall;

public final class FeaturePaywallDialogFragmentInjector {
  public static void injectPresenter(FeaturePaywallDialogFragment instance,
      FeaturePaywallViewModel.FeaturePaywallFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

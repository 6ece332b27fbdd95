/*
 * Fills two fields of a SwitchSignatureDialog: the view-model factory, and a
 * FeaturePaywallLauncher that lands in the field named featurePaywallDialogBuilder.
 */
package to.go.bratanix.composer.signature;

public final class SwitchSignatureDialogInjector {
  public static void injectPresenter(SwitchSignatureDialog instance,
      SwitchSignatureViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPaywallPresenter(SwitchSignatureDialog instance,
      to.go.bratanix.feature_paywall.FeaturePaywallLauncher featurePaywallLauncher) {
    instance.featurePaywallDialogBuilder = featurePaywallLauncher;
  }
}

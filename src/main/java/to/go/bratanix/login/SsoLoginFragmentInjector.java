/*
 * Stores the given auto-login view-model factory in an SsoLoginFragment's
 * autoLoginViewModelFactory field.
 */
package to.go.bratanix.login;

public final class SsoLoginFragmentInjector {
  public static void injectPresenter(SsoLoginFragment instance,
      AutoLoginViewModel.AutoLoginViewModelFactory autoLoginViewModelFactory) {
    instance.autoLoginViewModelFactory = autoLoginViewModelFactory;
  }
}

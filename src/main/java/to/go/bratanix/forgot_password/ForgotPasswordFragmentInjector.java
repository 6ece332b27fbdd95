/*
 * Writes the given ForgotPasswordViewModel factory into a ForgotPasswordFragment's factory field.
 */
package to.go.bratanix.forgot_password;

public final class ForgotPasswordFragmentInjector {
  public static void injectPresenter(ForgotPasswordFragment instance,
      ForgotPasswordViewModel.ViewModelFactory factory) {
    instance.factory = factory;
  }
}

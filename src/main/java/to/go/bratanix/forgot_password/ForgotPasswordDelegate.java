package to.go.bratanix.forgot_password;

import unnamed.ForgotPasswordViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Adapts the factory to the interface the fragment is given.
 */
public final class ForgotPasswordDelegate implements ForgotPasswordViewModel.ViewModelFactory {
  public final ForgotPasswordViewModel_Factory provider;

  public ForgotPasswordDelegate(ForgotPasswordViewModel_Factory provider) {
    this.provider = provider;
  }

  /**
   * The provider wraps this one delegate instance.
   */
  public static Provider<ForgotPasswordViewModel.ViewModelFactory> create(ForgotPasswordViewModel_Factory provider) {
    return InstanceFactory.create(new ForgotPasswordDelegate(provider));
  }

  /**
   * email and deeplink are both Strings, so swapping them still compiles. Keep this order.
   */
  @Override public ForgotPasswordViewModel create(String email, String deeplink) {
    return provider.get(email, deeplink);
  }
}

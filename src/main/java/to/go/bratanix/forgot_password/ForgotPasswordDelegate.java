/*
 * Implements ForgotPasswordViewModel.ViewModelFactory by forwarding email and deeplink, in that
 * order, to ForgotPasswordFactory.get; the static create wraps a single delegate in a Provider
 * that hands it back on every get().
 */
package to.go.bratanix.forgot_password;

import unnamed.ForgotPasswordFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class ForgotPasswordDelegate implements ForgotPasswordViewModel.ViewModelFactory {
  public final ForgotPasswordFactory provider;

  public ForgotPasswordDelegate(ForgotPasswordFactory provider) {
    this.provider = provider;
  }

  public static Provider<ForgotPasswordViewModel.ViewModelFactory> create(ForgotPasswordFactory provider) {
    return InstanceFactory.create(new ForgotPasswordDelegate(provider));
  }

  @Override public ForgotPasswordViewModel create(String email, String deeplink) {
    return provider.get(email, deeplink);
  }
}

/*
 * Implements AutoLoginViewModel.AutoLoginViewModelFactory: create passes the AutoLoginMagicLink
 * unchanged to AutoLoginViewModel_Factory.get, and the static create wraps one delegate in a
 * Provider that returns it on every get().
 */
package to.go.bratanix.login;

import unnamed.AutoLoginMagicLink;
import unnamed.AutoLoginViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AutoLoginDelegate implements AutoLoginViewModel.AutoLoginViewModelFactory {
  public final AutoLoginViewModel_Factory provider;

  public AutoLoginDelegate(AutoLoginViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<AutoLoginViewModel.AutoLoginViewModelFactory> create(AutoLoginViewModel_Factory provider) {
    return InstanceFactory.create(new AutoLoginDelegate(provider));
  }

  @Override public AutoLoginViewModel create(AutoLoginMagicLink autoLoginMagicLink) {
    return provider.get(autoLoginMagicLink);
  }
}

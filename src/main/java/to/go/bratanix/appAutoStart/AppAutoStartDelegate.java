/*
 * Implements AppAutoStartPresenter.AppAutoStartPresenterFactory by forwarding each create call,
 * with the calling BaseActivity and the isFromSettings flag, to AppAutoStartPresenter_Factory.get.
 */
package to.go.bratanix.appAutoStart;

import to.go.bratanix.BaseActivity;

import unnamed.AppAutoStartPresenter_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AppAutoStartDelegate implements AppAutoStartPresenter.AppAutoStartPresenterFactory {
  public final AppAutoStartPresenter_Factory provider;

  public AppAutoStartDelegate(AppAutoStartPresenter_Factory provider) {
    this.provider = provider;
  }

  public static Provider<AppAutoStartPresenter.AppAutoStartPresenterFactory> create(AppAutoStartPresenter_Factory provider) {
    // The static create wraps one delegate in a Provider, and every get() on it yields this same
    // delegate.
    return InstanceFactory.create(new AppAutoStartDelegate(provider));
  }

  @Override public AppAutoStartPresenter create(BaseActivity baseActivity, boolean isFromSettings) {
    return provider.get(baseActivity, isFromSettings);
  }
}

package unnamed;

import android.content.Context;
import to.go.bratanix.login.AutoLoginViewModel;
import javax.inject.Provider;

/**
 * Holds the providers of AutoLoginViewModel's injected dependencies; the magic link comes from
 * each caller. Every get builds a new view model.
 */
public final class AutoLoginViewModel_Factory {
  public final Provider<AutoLoginService> autoLoginServiceProvider;

  public final Provider<Context> contextProvider;

  public AutoLoginViewModel_Factory(Provider<AutoLoginService> autoLoginServiceProvider,
      Provider<Context> contextProvider) {
    this.autoLoginServiceProvider = autoLoginServiceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The link may be null (the SSO screen has none).
   */
  public AutoLoginViewModel get(AutoLoginMagicLink autoLoginMagicLink) {
    return newInstance(autoLoginMagicLink, autoLoginServiceProvider.get(), contextProvider.get());
  }

  public static AutoLoginViewModel_Factory create(Provider<AutoLoginService> autoLoginServiceProvider,
      Provider<Context> contextProvider) {
    return new AutoLoginViewModel_Factory(autoLoginServiceProvider, contextProvider);
  }

  public static AutoLoginViewModel newInstance(AutoLoginMagicLink autoLoginMagicLink,
      AutoLoginService autoLoginService, Context context) {
    return new AutoLoginViewModel(autoLoginMagicLink, autoLoginService, context);
  }
}

/*
 * Builds ForgotPasswordViewModel instances from two per-call strings, an account id and a
 * registration token, plus four dependencies taken from providers held since construction. get
 * resolves all four providers at the moment of the call and hands everything to newInstance, which
 * calls the view model constructor directly. create is only a static route to the constructor of
 * this factory and resolves nothing itself.
 */
package unnamed;

import android.content.Context;

import to.go.bratanix.forgot_password.ForgotPasswordViewModel;
import to.go.bratanix.session.SessionListStore;
import javax.inject.Provider;

public final class ForgotPasswordFactory {
  public final Provider<Context> contextProvider;

  public final Provider<RegionComponentRepository> eventBusProvider;

  public final Provider<SessionListStore> sessionListStoreProvider;

  public final Provider<AppScopedPreAuthEventManager> analyticsProvider;

  public ForgotPasswordFactory(Provider<Context> contextProvider,
      Provider<RegionComponentRepository> eventBusProvider,
      Provider<SessionListStore> sessionListStoreProvider,
      Provider<AppScopedPreAuthEventManager> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionListStoreProvider = sessionListStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call asks every provider again, so whether two view models share a dependency depends on
   * how that provider was bound.
   */
  public ForgotPasswordViewModel get(String accountId, String registrationToken) {
    return newInstance(accountId, registrationToken, contextProvider.get(), eventBusProvider.get(), sessionListStoreProvider.get(), analyticsProvider.get());
  }

  public static ForgotPasswordFactory create(
      Provider<Context> contextProvider, Provider<RegionComponentRepository> eventBusProvider,
      Provider<SessionListStore> sessionListStoreProvider,
      Provider<AppScopedPreAuthEventManager> analyticsProvider) {
    return new ForgotPasswordFactory(contextProvider, eventBusProvider, sessionListStoreProvider, analyticsProvider);
  }

  /**
   * Usable without any providers when all six values are already at hand.
   */
  public static ForgotPasswordViewModel newInstance(String accountId,
      String registrationToken, Context context, RegionComponentRepository eventBus,
      SessionListStore sessionListStore, AppScopedPreAuthEventManager analytics) {
    return new ForgotPasswordViewModel(accountId, registrationToken, context, eventBus, sessionListStore, analytics);
  }
}

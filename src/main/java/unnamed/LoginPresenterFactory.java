/*
 * Dagger factory that builds a LoginViewModel from seven providers. create and the constructor
 * only store the providers, so nothing is resolved until get() runs. get() then pulls one value
 * from each provider and passes them to provideLoginPresenter, which calls the LoginViewModel
 * constructor.
 */
package unnamed;

import android.content.Context;

import to.go.bratanix.login.LoginViewModel;
import to.go.bratanix.session.SessionListStore;
import to.go.bratanix.session.SessionsManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginPresenterFactory implements Factory<LoginViewModel> {
    public final Provider<Context> appContext;
    public final Provider<AccountLookupRepository> accountService;
    public final Provider<AnalyticsService> analytics;
    /**
     * uiScheduler supplies a RegionComponentRepository and preferences supplies an
     * AppScopedPreAuthEventManager. Each provider's type, not its name, fixes which constructor
     * slot it feeds.
     */
    public final Provider<RegionComponentRepository> uiScheduler;
    public final Provider<SessionListStore> sessionListStore;
    public final Provider<AppScopedPreAuthEventManager> preferences;
    public final Provider<SessionsManager> sessionStore;

    /**
     * The parameter order differs from the order in which the fields are declared. It matches
     * create and the LoginViewModel constructor: uiScheduler, sessionStore, accountService,
     * appContext, sessionListStore, preferences, analytics.
     */
    public LoginPresenterFactory(Provider<RegionComponentRepository> uiScheduler, Provider<SessionsManager> sessionStore, Provider<AccountLookupRepository> accountService, Provider<Context> appContext, Provider<SessionListStore> sessionListStore, Provider<AppScopedPreAuthEventManager> preferences, Provider<AnalyticsService> analytics) {
        this.uiScheduler = uiScheduler;
        this.sessionStore = sessionStore;
        this.accountService = accountService;
        this.appContext = appContext;
        this.sessionListStore = sessionListStore;
        this.preferences = preferences;
        this.analytics = analytics;
    }

    public static LoginPresenterFactory create(Provider<RegionComponentRepository> uiScheduler, Provider<SessionsManager> sessionStore, Provider<AccountLookupRepository> accountService, Provider<Context> appContext, Provider<SessionListStore> sessionListStore, Provider<AppScopedPreAuthEventManager> preferences, Provider<AnalyticsService> analytics) {
        return new LoginPresenterFactory(uiScheduler, sessionStore, accountService, appContext, sessionListStore, preferences, analytics);
    }

    /**
     * Static, so a view model can be built from values that are already resolved, without
     * providers.
     */
    public static LoginViewModel provideLoginPresenter(RegionComponentRepository uiScheduler, SessionsManager sessionStore, AccountLookupRepository accountService, Context appContext, SessionListStore sessionListStore, AppScopedPreAuthEventManager preferences, AnalyticsService analytics) {
        return new LoginViewModel(uiScheduler, sessionStore, accountService, appContext, sessionListStore, preferences, analytics);
    }

    @Override
    public LoginViewModel get() {
        // Each call asks every provider again and builds a new LoginViewModel. Whether the
        // dependencies are shared between calls depends on the providers themselves.
        return provideLoginPresenter(uiScheduler.get(), sessionStore.get(), accountService.get(), appContext.get(), sessionListStore.get(), preferences.get(), analytics.get());
    }
}

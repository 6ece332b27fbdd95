package unnamed;

import android.content.Context;

import to.go.bratanix.login.LoginViewModel;
import to.go.bratanix.session.SessionListStore;
import to.go.bratanix.session.SessionsManager;

public final class LoginPresenterFactory implements jr3<LoginViewModel> {
    public final hr8<Context> appContext;
    public final hr8<AccountService> accountService;
    public final hr8<AnalyticsService> analytics;
    public final hr8<RegionComponentRepository> uiScheduler;
    public final hr8<SessionListStore> sessionListStore;
    public final hr8<AppScopedPreAuthEventManager> preferences;
    public final hr8<SessionsManager> sessionStore;

    /**
     * The parameter order differs from the field order. create and provideLoginPresenter use this
     * same order, so change all three together.
     */
    public LoginPresenterFactory(hr8<RegionComponentRepository> uiScheduler, hr8<SessionsManager> sessionStore, hr8<AccountService> accountService, hr8<Context> appContext, hr8<SessionListStore> sessionListStore, hr8<AppScopedPreAuthEventManager> preferences, hr8<AnalyticsService> analytics) {
        this.uiScheduler = uiScheduler;
        this.sessionStore = sessionStore;
        this.accountService = accountService;
        this.appContext = appContext;
        this.sessionListStore = sessionListStore;
        this.preferences = preferences;
        this.analytics = analytics;
    }

    public static LoginPresenterFactory create(hr8<RegionComponentRepository> uiScheduler, hr8<SessionsManager> sessionStore, hr8<AccountService> accountService, hr8<Context> appContext, hr8<SessionListStore> sessionListStore, hr8<AppScopedPreAuthEventManager> preferences, hr8<AnalyticsService> analytics) {
        return new LoginPresenterFactory(uiScheduler, sessionStore, accountService, appContext, sessionListStore, preferences, analytics);
    }

    /**
     * Builds a new LoginViewModel on every call, passing the arguments straight through in this
     * order.
     */
    public static LoginViewModel provideLoginPresenter(RegionComponentRepository uiScheduler, SessionsManager sessionStore, AccountService accountService, Context appContext, SessionListStore sessionListStore, AppScopedPreAuthEventManager preferences, AnalyticsService analytics) {
        return new LoginViewModel(uiScheduler, sessionStore, accountService, appContext, sessionListStore, preferences, analytics);
    }

    @Override
    public LoginViewModel get() {
        // Calls each of the seven providers once per get(), then constructs the view model.
        return provideLoginPresenter(uiScheduler.get(), sessionStore.get(), accountService.get(), appContext.get(), sessionListStore.get(), preferences.get(), analytics.get());
    }
}

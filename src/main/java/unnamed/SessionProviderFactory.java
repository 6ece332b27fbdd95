package unnamed;

import to.go.bratanix.session.SessionsManager;

/**
 * Each get() asks sessionProvider for a SessionsManager and builds a new CustomerPendoHandler from
 * it. This factory caches nothing.
 */
public final class SessionProviderFactory implements jr3<CustomerPendoHandler> {
    public final hr8<SessionsManager> sessionProvider;

    public SessionProviderFactory(hr8<SessionsManager> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static SessionProviderFactory create(hr8<SessionsManager> sessionProvider) {
        return new SessionProviderFactory(sessionProvider);
    }

    public static CustomerPendoHandler provideSessionStore(SessionsManager sessionsManager) {
        return new CustomerPendoHandler(sessionsManager);
    }

    @Override
    public CustomerPendoHandler get() {
        return provideSessionStore(sessionProvider.get());
    }
}

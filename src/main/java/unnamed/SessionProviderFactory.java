/*
 * Dagger factory that wraps the SessionsManager from its provider in a new handler on each get().
 * The construction happens in provideSessionStore, which can also be called directly with a
 * manager that is already resolved.
 */
package unnamed;

import to.go.bratanix.session.SessionsManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionProviderFactory implements Factory<CustomerPendoHandler> {
    public final Provider<SessionsManager> sessionProvider;

    public SessionProviderFactory(Provider<SessionsManager> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static SessionProviderFactory create(Provider<SessionsManager> sessionProvider) {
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

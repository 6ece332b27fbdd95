package unnamed;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClientFactory implements Factory<Client> {
    public final ClientModule module;
    public final Provider<Session> sessionProvider;

    public ClientFactory(final ClientModule module, final Provider<Session> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Client get() {
        // Builds a new Client on every call. The module is held directly, not through a provider.
        return newInstance(this.module, this.sessionProvider.get());
    }

    public static ClientFactory create(final ClientModule clientModule, final Provider<Session> provider) {
        return new ClientFactory(clientModule, provider);
    }

    public static Client newInstance(final ClientModule clientModule, final Session session) {
        // A null from provideClient is rejected here instead of being injected.
        return Preconditions.checkNotNullFromProvides(clientModule.provideClient(session));
    }
}

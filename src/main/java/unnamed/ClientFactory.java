/*
 * Dagger factory for CalendarService. get() takes a CalendarServices from its provider and hands
 * it, together with the held SdkModule, to newInstance, which delegates to the module's
 * provideClient.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClientFactory implements Factory<CalendarService> {
    public final SdkModule module;
    public final Provider<CalendarServices> sessionProvider;

    public ClientFactory(final SdkModule module, final Provider<CalendarServices> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public CalendarService get() {
        // Asks the module on every call. The module is held directly, not through a provider.
        return newInstance(this.module, this.sessionProvider.get());
    }

    public static ClientFactory create(final SdkModule clientModule, final Provider<CalendarServices> provider) {
        return new ClientFactory(clientModule, provider);
    }

    public static CalendarService newInstance(final SdkModule clientModule, final CalendarServices session) {
        // checkNotNullFromProvides throws if provideClient returns null, so no null client leaves
        // this factory.
        return Preconditions.checkNotNullFromProvides(clientModule.provideClient(session));
    }
}

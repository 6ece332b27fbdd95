/*
 * Dagger factory for a String. get() takes a CustomerSession from its provider and passes it, with
 * the held Module, to newInstance, which calls the module's provideString.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StringFactory implements Factory<String> {
    public final Module module;
    public final Provider<CustomerSession> customerSessionProvider;

    public StringFactory(final Module module, final Provider<CustomerSession> customerSessionProvider) {
        this.module = module;
        this.customerSessionProvider = customerSessionProvider;
    }

    @Override
    public String get() {
        // A session is pulled on every call, so each result reflects whatever session the provider
        // returns at that moment.
        return newInstance(this.module, this.customerSessionProvider.get());
    }

    public static StringFactory create(final Module module, final Provider<CustomerSession> provider) {
        return new StringFactory(module, provider);
    }

    public static String newInstance(final Module module, final CustomerSession customerSession) {
        // checkNotNullFromProvides throws when provideString returns null, so this factory never
        // yields a null String.
        return Preconditions.checkNotNullFromProvides(module.provideString(customerSession));
    }
}

/*
 * Dagger factory for FailureInterceptor. Each get takes an SslFailureTracker from the stored
 * provider and passes it to newInstance, so every call builds a new interceptor, while create and
 * newInstance give static entry points.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FailureInterceptorFactory implements Factory<FailureInterceptor> {
    public final Provider<SslFailureTracker> providerProvider;

    public FailureInterceptorFactory(Provider<SslFailureTracker> provider) {
        this.providerProvider = provider;
    }

    public static FailureInterceptorFactory create(Provider<SslFailureTracker> provider) {
        return new FailureInterceptorFactory(provider);
    }

    public static FailureInterceptor newInstance(SslFailureTracker sslFailureTracker) {
        return new FailureInterceptor(sslFailureTracker);
    }

    @Override
    public FailureInterceptor get() {
        return newInstance(this.providerProvider.get());
    }
}

package unnamed;

public final class FailureInterceptorFactory implements jr3<FailureInterceptor> {
    public final hr8<SslFailureTracker> providerProvider;

    public FailureInterceptorFactory(hr8<SslFailureTracker> provider) {
        this.providerProvider = provider;
    }

    public static FailureInterceptorFactory create(hr8<SslFailureTracker> provider) {
        return new FailureInterceptorFactory(provider);
    }

    /**
     * Builds the interceptor directly when a tracker is already at hand.
     */
    public static FailureInterceptor newInstance(SslFailureTracker sslFailureTracker) {
        return new FailureInterceptor(sslFailureTracker);
    }

    @Override
    public FailureInterceptor get() {
        // Each call asks the provider again, building a new FailureInterceptor every time.
        return newInstance(this.providerProvider.get());
    }
}

package unnamed;

/**
 * Supplies a Client from the module, using an id and HTTP client read from providers at call time.
 */
public final class ServiceProviderFactory implements Factory<Client> {
    public final RetrofitServiceFactory module;
    public final Provider<String> idProvider;
    public final Provider<HttpClient> configProvider;

    public ServiceProviderFactory(RetrofitServiceFactory module, Provider<String> idProvider, Provider<HttpClient> configProvider) {
        this.module = module;
        this.idProvider = idProvider;
        this.configProvider = configProvider;
    }

    public static ServiceProviderFactory create(RetrofitServiceFactory module, Provider<String> idProvider, Provider<HttpClient> configProvider) {
        return new ServiceProviderFactory(module, idProvider, configProvider);
    }

    public static Client provide(RetrofitServiceFactory module, String id, HttpClient httpClient) {
        return NullChecks.requireNonNull(module.createBllInternalService(id, httpClient));
    }

    @Override
    public Client get() {
        // Both providers are read and the module is asked again on every call.
        return provide(module, idProvider.get(), configProvider.get());
    }
}

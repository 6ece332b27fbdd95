/*
 * Dagger factory for Retrofit. create wraps the constructor, and the static provide makes the
 * module call and the null check. get feeds provide with values freshly taken from both providers,
 * so callers can also use provide directly with their own id and client.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies a Retrofit from the module, using an id and HTTP client read from providers at call time.
 */
public final class ServiceProviderFactory implements Factory<Retrofit> {
    public final RetrofitServiceFactory module;
    public final Provider<String> idProvider;
    public final Provider<OkHttpClient> configProvider;

    public ServiceProviderFactory(RetrofitServiceFactory module, Provider<String> idProvider, Provider<OkHttpClient> configProvider) {
        this.module = module;
        this.idProvider = idProvider;
        this.configProvider = configProvider;
    }

    public static ServiceProviderFactory create(RetrofitServiceFactory module, Provider<String> idProvider, Provider<OkHttpClient> configProvider) {
        return new ServiceProviderFactory(module, idProvider, configProvider);
    }

    public static Retrofit provide(RetrofitServiceFactory module, String id, OkHttpClient httpClient) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null surfaces at injection time instead of at a later use of the Retrofit.
        return Preconditions.checkNotNullFromProvides(module.createBllInternalService(id, httpClient));
    }

    @Override
    public Retrofit get() {
        return provide(module, idProvider.get(), configProvider.get());
    }
}

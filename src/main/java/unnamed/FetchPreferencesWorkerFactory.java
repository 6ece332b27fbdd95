/*
 * Creates FetchPreferencesWorker instances, drawing an AccountPreferencesService from the held
 * Provider each time a worker is made. The service is therefore resolved when the worker is
 * created, not when the factory is constructed.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import to.go.zennenex.AccountPreferencesService;
import to.go.zennenex.FetchPreferencesWorker;
import javax.inject.Provider;

public final class FetchPreferencesWorkerFactory {
    public final Provider<AccountPreferencesService> serviceProvider;

    public FetchPreferencesWorkerFactory(Provider<AccountPreferencesService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static FetchPreferencesWorkerFactory create(Provider<AccountPreferencesService> serviceProvider) {
        return new FetchPreferencesWorkerFactory(serviceProvider);
    }

    /**
     * Static path for callers that already hold a service instance.
     */
    public static FetchPreferencesWorker newWorker(AccountPreferencesService accountPreferencesService, Context context, WorkerParameters parameters) {
        return new FetchPreferencesWorker(accountPreferencesService, context, parameters);
    }

    /**
     * Calls serviceProvider.get() once per worker; whether that returns a shared service or a new
     * one depends on the provider.
     */
    public FetchPreferencesWorker get(Context context, WorkerParameters workerParameters) {
        return newWorker(this.serviceProvider.get(), context, workerParameters);
    }
}

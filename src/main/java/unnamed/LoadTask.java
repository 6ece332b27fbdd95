/*
 * Runs a load keyed by three strings against the client's cache store, as a Callable. It opens the
 * cache first and returns the store's result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final ApiAvailabilityCacheClient client;
    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;

    public LoadTask(ApiAvailabilityCacheClient client, String firstKey, String secondKey, String thirdKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
        this.client = client;
    }

    @Override
    public final Object call() {
        // ensureOpen runs before getStore, so the load always reads an opened cache.
        ApiAvailabilityCacheClient.getCache(this.client).ensureOpen();
        return ApiAvailabilityCacheClient.getCache(this.client).getStore().load(this.firstKey, this.secondKey, this.thirdKey);
    }
}

/*
 * Wraps a metadata source and key so that each call() yields an internal command carrying an
 * AppMetadataTask built from them.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public AppMetadataSource source;
    public String metadataKey;

    public AppMetadataCallable(AppMetadataSource source, String metadataKey) {
        this.source = source;
        this.metadataKey = metadataKey;
    }

    @Override
    public final Object call() {
        AppMetadataSource source = this.source;
        String key = this.metadataKey;
        // Builds a new task on every call; nothing is cached between calls.
        return new InternalCommand("internal.appMetadata", new AppMetadataTask(source, key));
    }
}

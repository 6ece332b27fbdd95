/*
 * Stateless Dagger factory for Endpoint. create() always returns the single InstanceHolder
 * instance, and every get() calls EndpointModule.provideEndpoint again.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NullCheckedProviderFactory implements Factory<Endpoint> {

    /**
     * Because INSTANCE sits in a nested holder class, it is built when create() first touches the
     * holder.
     */
    public static final class InstanceHolder {
        public static final NullCheckedProviderFactory INSTANCE = new NullCheckedProviderFactory();

        public static NullCheckedProviderFactory instance() {
            return INSTANCE;
        }
    }

    public static NullCheckedProviderFactory create() {
        return InstanceHolder.instance();
    }

    public static Endpoint provideNonNull() {
        Endpoint result = EndpointModule.provideEndpoint();
        // A null endpoint throws with this message, so callers never receive null.
        return Preconditions.checkNotNull(result,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Endpoint get() {
        return provideNonNull();
    }
}

package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenProviderFactory implements Factory<String> {
    public final Module module;

    public TokenProviderFactory(Module module) {
        this.module = module;
    }

    public static TokenProviderFactory create(Module module) {
        return new TokenProviderFactory(module);
    }

    /**
     * The token is read from the module on every get() and passes through
     * Preconditions.checkNotNullFromProvides.
     */
    public static String provide(Module module) {
        return Preconditions.checkNotNullFromProvides(module.token());
    }

    @Override
    public String get() {
        return provide(module);
    }
}

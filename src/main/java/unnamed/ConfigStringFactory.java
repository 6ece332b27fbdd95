/*
 * Dagger factory that builds a configuration String by passing a CustomerSession to the module.
 * Each get call takes the session fresh from its provider. The static create and provideConfig let
 * callers build the factory or invoke the module without an existing instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStringFactory implements Factory<String> {
  public final Provider<CustomerSession> providerProvider;
  public final Module module;

  public ConfigStringFactory(Module module,
      Provider<CustomerSession> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public String get() {
    // The provider is read again on every call, so nothing is cached here.
    return provideConfig(module, providerProvider.get());
  }

  public static ConfigStringFactory create(Module module,
      Provider<CustomerSession> providerProvider) {
    return new ConfigStringFactory(module, providerProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides, so createConfigString must not
   * return null.
   */
  public static String provideConfig(Module module, CustomerSession providerProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.createConfigString(providerProvider));
  }

}

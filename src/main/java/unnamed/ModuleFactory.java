/*
 * Dagger factory that produces a Client. Each get pulls a String and a NetworkClient from their
 * providers and passes both to the module's createConfig, whose result must not be null. The
 * static create and provideConfig mirror the constructor and get for callers that have no
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleFactory implements Factory<Client> {
  public final Provider<String> nameProvider;
  public final ModuleProvider module;
  /**
   * Filled from the clientProvider constructor argument; it supplies the second argument to
   * createConfig.
   */
  public final Provider<NetworkClient> configProvider;

  public ModuleFactory(ModuleProvider module,
      Provider<String> nameProvider, Provider<NetworkClient> clientProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
    this.configProvider = clientProvider;
  }

  @Override
  public Client get() {
    return provideConfig(module, nameProvider.get(), configProvider.get());
  }

  public static ModuleFactory create(ModuleProvider module,
      Provider<String> nameProvider, Provider<NetworkClient> clientProvider) {
    return new ModuleFactory(module, nameProvider, clientProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides, so createConfig must not return
   * null.
   */
  public static Client provideConfig(ModuleProvider module,
      String nameProvider, NetworkClient clientProvider) {
    return Preconditions.checkNotNullFromProvides(module.createConfig(nameProvider, clientProvider));
  }

}

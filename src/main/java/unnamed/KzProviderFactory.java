/*
 * Dagger factory that builds a new KzProvider on each get; create always returns the one factory
 * kept in the nested holder class.
 */
package unnamed;

import dagger.internal.Factory;

public final class KzProviderFactory implements Factory<KzProvider> {
  @Override
  public KzProvider get() {
    return newInstance();
  }

  public static KzProviderFactory create() {
    return InstanceHolder.instance();
  }

  public static KzProvider newInstance() {
    return new KzProvider();
  }

  public static final class InstanceHolder {
    public static final KzProviderFactory INSTANCE = new KzProviderFactory();

    public static KzProviderFactory instance() {
      return INSTANCE;
    }
  }
}

/*
 * Dagger factory that builds RemoteConfigSettings from four providers. get reads the config
 * manager, work queue and timeout right away but passes the Boolean provider itself, so that flag
 * is not fetched here.
 */
package unnamed;

import to.go.velrelia.RemoteConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RemoteConfigSettingsFactory implements Factory<RemoteConfigSettings> {
  public final Provider<RemoteConfigManager> configManager;

  public final Provider<WorkQueue> appInfoProvider;

  public final Provider<Boolean> enabledProvider;

  public final Provider<Long> timeoutProvider;

  public RemoteConfigSettingsFactory(Provider<RemoteConfigManager> configManager,
      Provider<WorkQueue> appInfoProvider, Provider<Boolean> enabledProvider,
      Provider<Long> timeoutProvider) {
    this.configManager = configManager;
    this.appInfoProvider = appInfoProvider;
    this.enabledProvider = enabledProvider;
    this.timeoutProvider = timeoutProvider;
  }

  @Override
  public RemoteConfigSettings get() {
    // The timeout is unboxed from a Long, so a provider that returns null throws
    // NullPointerException.
    return newInstance(configManager.get(), appInfoProvider.get(), enabledProvider, timeoutProvider.get().longValue());
  }

  public static RemoteConfigSettingsFactory create(Provider<RemoteConfigManager> configManager,
      Provider<WorkQueue> appInfoProvider, Provider<Boolean> enabledProvider,
      Provider<Long> timeoutProvider) {
    return new RemoteConfigSettingsFactory(configManager, appInfoProvider, enabledProvider, timeoutProvider);
  }

  /**
   * Builds settings straight from values, with no provider except the Boolean one; get and any
   * caller outside Dagger share this path.
   */
  public static RemoteConfigSettings newInstance(RemoteConfigManager configManager,
      WorkQueue syncContext, Provider<Boolean> enabledProvider, long timeout) {
    return new RemoteConfigSettings(configManager, syncContext, enabledProvider, timeout);
  }
}

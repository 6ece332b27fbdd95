package unnamed;

import to.go.bratanix.appratings.RatingsStore;
import to.go.velrelia.RemoteConfigManager;

/**
 * Holds six providers, not their values. Each value is fetched only when get() runs.
 */
public final class RatingsViewModel_Factory implements DependencyFactory<AppRatingService> {
  public final DependencyProvider<RatingChecksApi> clockProvider;

  public final DependencyProvider<RatingsStore> ratingsStoreProvider;

  public final DependencyProvider<RemoteConfigManager> remoteConfigProvider;

  public final DependencyProvider<MailEventReporter> preferencesProvider;

  public final DependencyProvider<DisposableGroup> loggerProvider;

  public final DependencyProvider<Long> delayProvider;

  public RatingsViewModel_Factory(
      DependencyProvider<RatingChecksApi> clockProvider,
      DependencyProvider<RatingsStore> ratingsStoreProvider,
      DependencyProvider<RemoteConfigManager> remoteConfigProvider,
      DependencyProvider<MailEventReporter> preferencesProvider,
      DependencyProvider<DisposableGroup> loggerProvider,
      DependencyProvider<Long> delayProvider) {
    this.clockProvider = clockProvider;
    this.ratingsStoreProvider = ratingsStoreProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.delayProvider = delayProvider;
  }

  /**
   * Calls every provider on each get(), so each call builds a new AppRatingService from fresh
   * values. A null from delayProvider throws NullPointerException when unboxed.
   */
  @Override
  public AppRatingService get() {
    return newRatingsViewModel(
        clockProvider.get(),
        ratingsStoreProvider.get(),
        remoteConfigProvider.get(),
        preferencesProvider.get(),
        loggerProvider.get(),
        delayProvider.get().longValue());
  }

  /**
   * Same result as the constructor. Nothing is fetched from the providers until get().
   */
  public static RatingsViewModel_Factory create(
      DependencyProvider<RatingChecksApi> clockProvider,
      DependencyProvider<RatingsStore> ratingsStoreProvider,
      DependencyProvider<RemoteConfigManager> remoteConfigProvider,
      DependencyProvider<MailEventReporter> preferencesProvider,
      DependencyProvider<DisposableGroup> loggerProvider,
      DependencyProvider<Long> delayProvider) {
    return new RatingsViewModel_Factory(
        clockProvider,
        ratingsStoreProvider,
        remoteConfigProvider,
        preferencesProvider,
        loggerProvider,
        delayProvider);
  }

  public static AppRatingService newRatingsViewModel(
      RatingChecksApi clock,
      RatingsStore ratingsStore,
      RemoteConfigManager remoteConfig,
      MailEventReporter preferences,
      DisposableGroup logger,
      long delay) {
    // The arguments must follow the constructor's parameter order.
    return new AppRatingService(
        clock, ratingsStore, remoteConfig, preferences, logger, delay);
  }
}

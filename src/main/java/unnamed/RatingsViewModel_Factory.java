/*
 * Dagger factory that builds an AppRatingService from six injected providers. get pulls one value
 * from every provider on each call, so each call yields a new service. It passes those values in
 * order to newRatingsViewModel, which calls the constructor directly. create only wraps the
 * providers in a new factory.
 */
package unnamed;

import to.go.bratanix.appratings.RatingsStore;
import to.go.velrelia.RemoteConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class RatingsViewModel_Factory implements Factory<AppRatingService> {
  public final Provider<RatingChecksApi> clockProvider;

  public final Provider<RatingsStore> ratingsStoreProvider;

  public final Provider<RemoteConfigManager> remoteConfigProvider;

  public final Provider<MailEventReporter> preferencesProvider;

  public final Provider<CompositeDisposable> loggerProvider;

  /**
   * Supplies a boxed Long. get unboxes it, so a null from this provider throws
   * NullPointerException.
   */
  public final Provider<Long> delayProvider;

  public RatingsViewModel_Factory(
      Provider<RatingChecksApi> clockProvider,
      Provider<RatingsStore> ratingsStoreProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MailEventReporter> preferencesProvider,
      Provider<CompositeDisposable> loggerProvider,
      Provider<Long> delayProvider) {
    this.clockProvider = clockProvider;
    this.ratingsStoreProvider = ratingsStoreProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.delayProvider = delayProvider;
  }

  @Override
  public AppRatingService get() {
    // Arguments follow the constructor's parameter order. A provider's position, not its field
    // name, decides which parameter it fills.
    return newRatingsViewModel(
        clockProvider.get(),
        ratingsStoreProvider.get(),
        remoteConfigProvider.get(),
        preferencesProvider.get(),
        loggerProvider.get(),
        delayProvider.get().longValue());
  }

  public static RatingsViewModel_Factory create(
      Provider<RatingChecksApi> clockProvider,
      Provider<RatingsStore> ratingsStoreProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MailEventReporter> preferencesProvider,
      Provider<CompositeDisposable> loggerProvider,
      Provider<Long> delayProvider) {
    return new RatingsViewModel_Factory(
        clockProvider,
        ratingsStoreProvider,
        remoteConfigProvider,
        preferencesProvider,
        loggerProvider,
        delayProvider);
  }

  /**
   * Static, so a service can be built from ready values without any providers.
   */
  public static AppRatingService newRatingsViewModel(
      RatingChecksApi clock,
      RatingsStore ratingsStore,
      RemoteConfigManager remoteConfig,
      MailEventReporter preferences,
      CompositeDisposable logger,
      long delay) {
    return new AppRatingService(
        clock, ratingsStore, remoteConfig, preferences, logger, delay);
  }
}

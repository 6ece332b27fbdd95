/*
 * Builds AppAutoStartPresenter instances from a settings helper drawn from a Provider plus an
 * activity and flag supplied by each caller. The factory holds only the provider. get asks it for
 * a helper and passes everything to newInstance, which calls the presenter's constructor, and
 * create is a static way to build the factory.
 */
package unnamed;

import to.go.bratanix.BaseActivity;
import to.go.bratanix.appAutoStart.AppAutoStartPresenter;
import to.go.bratanix.appAutoStart.AppAutoStartSettingsHelper;
import javax.inject.Provider;

/**
 * Holds the settings helper's provider; the activity and whether it was opened from the settings
 * come from each caller. Every get builds a new presenter.
 */
public final class AppAutoStartPresenter_Factory {
  public final Provider<AppAutoStartSettingsHelper> appAutoStartSettingsHelperProvider;

  public AppAutoStartPresenter_Factory(
      Provider<AppAutoStartSettingsHelper> appAutoStartSettingsHelperProvider) {
    this.appAutoStartSettingsHelperProvider = appAutoStartSettingsHelperProvider;
  }

  /**
   * The provider is asked on every call, so whether presenters share one helper depends on the
   * provider. The activity and flag pass through unchanged.
   */
  public AppAutoStartPresenter get(BaseActivity baseActivity, boolean openedFromSettings) {
    return newInstance(appAutoStartSettingsHelperProvider.get(), baseActivity, openedFromSettings);
  }

  public static AppAutoStartPresenter_Factory create(
      Provider<AppAutoStartSettingsHelper> appAutoStartSettingsHelperProvider) {
    return new AppAutoStartPresenter_Factory(appAutoStartSettingsHelperProvider);
  }

  /**
   * Builds a presenter with no provider involved, from a helper the caller already holds.
   */
  public static AppAutoStartPresenter newInstance(AppAutoStartSettingsHelper appAutoStartSettingsHelper,
      BaseActivity baseActivity, boolean openedFromSettings) {
    return new AppAutoStartPresenter(appAutoStartSettingsHelper, baseActivity, openedFromSettings);
  }
}

/*
 * Two static setters fill an AppAutoStartActivity's fields: one stores the settings helper, the
 * other stores the presenter factory in a field named appAutoStartViewModelFactory.
 */
package to.go.bratanix.appAutoStart;

public final class AppAutoStartActivityInjector {
  public static void injectPresenter(AppAutoStartActivity instance,
      AppAutoStartSettingsHelper appAutoStartSettingsHelper) {
    instance.appAutoStartSettingsHelper = appAutoStartSettingsHelper;
  }

  public static void injectPresenterFactory(AppAutoStartActivity instance,
      AppAutoStartPresenter.AppAutoStartPresenterFactory appAutoStartViewModelFactory) {
    instance.appAutoStartViewModelFactory = appAutoStartViewModelFactory;
  }
}

/*
 * Puts the given FeedbackViewModel factory into a FeedbackActivity's viewModelFactory field.
 */
package to.go.bratanix.feedback;

public final class FeedbackActivityInjector {
  public static void injectPresenter(FeedbackActivity instance,
      FeedbackViewModel.FeedbackViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

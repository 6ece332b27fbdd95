/*
 * Implements FeedbackViewModel.FeedbackViewModelFactory: create hands the showToast flag unchanged
 * to FeedbackViewModel_Factory.get, and the static create wraps one delegate in a Provider
 * returning it on every get().
 */
package to.go.bratanix.feedback;

import unnamed.FeedbackViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class FeedbackDelegate implements FeedbackViewModel.FeedbackViewModelFactory {
  public final FeedbackViewModel_Factory provider;

  public FeedbackDelegate(FeedbackViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<FeedbackViewModel.FeedbackViewModelFactory> create(FeedbackViewModel_Factory provider) {
    return InstanceFactory.create(new FeedbackDelegate(provider));
  }

  @Override public FeedbackViewModel create(boolean showToast) {
    return provider.get(showToast);
  }
}

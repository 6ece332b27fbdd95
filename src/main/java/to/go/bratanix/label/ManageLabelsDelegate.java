/*
 * Implements ManageLabelsViewModel.ManageLabelsViewModelFactory, although its backing provider is
 * a LabelViewModel_Factory; the static create wraps one delegate in a Provider.
 */
package to.go.bratanix.label;

import dagger.internal.InstanceFactory;
import unnamed.LabelViewModel_Factory;
import javax.inject.Provider;

public final class ManageLabelsDelegate implements ManageLabelsViewModel.ManageLabelsViewModelFactory {
  public final LabelViewModel_Factory provider;

  public ManageLabelsDelegate(LabelViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<ManageLabelsViewModel.ManageLabelsViewModelFactory> create(LabelViewModel_Factory provider) {
    // InstanceFactory keeps this single delegate, so every get() returns the same object.
    return InstanceFactory.create(new ManageLabelsDelegate(provider));
  }

  /**
   * threadId, messageId and isSearchSource go through in the same order and unchanged.
   */
  @Override public ManageLabelsViewModel create(long threadId, String messageId,
      boolean isSearchSource) {
    return provider.get(threadId, messageId, isSearchSource);
  }
}

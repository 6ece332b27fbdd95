/*
 * Implements ConversationViewModel.ViewModelFactory by handing the isChecked flag unchanged to
 * ConversationViewModel_Factory.get; the static create wraps one delegate in a Provider that gives
 * back that delegate on every get().
 */
package to.go.bratanix.settings;

import unnamed.ConversationViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class ConversationViewSettingsDelegate implements ConversationViewModel.ViewModelFactory {
  public final ConversationViewModel_Factory provider;

  public ConversationViewSettingsDelegate(ConversationViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<ConversationViewModel.ViewModelFactory> create(ConversationViewModel_Factory provider) {
    return InstanceFactory.create(new ConversationViewSettingsDelegate(provider));
  }

  @Override public ConversationViewModel create(boolean isChecked) {
    return provider.get(isChecked);
  }
}

/*
 * Implements ViewFullMessageViewModel.Factory: create forwards messageId, conversationId and the
 * isNewConversationSelected flag, in that order and unchanged, to
 * ViewFullMessageViewModel_Factory.get. The static create wraps one delegate in a Provider, so
 * every get() returns that delegate.
 */
package to.go.bratanix.message.viewFullMessage;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import unnamed.ViewFullMessageViewModel_Factory;

public final class ViewFullMessageDelegate implements ViewFullMessageViewModel.Factory {
  public final ViewFullMessageViewModel_Factory provider;

  public ViewFullMessageDelegate(ViewFullMessageViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<ViewFullMessageViewModel.Factory> create(ViewFullMessageViewModel_Factory provider) {
    return InstanceFactory.create(new ViewFullMessageDelegate(provider));
  }

  @Override public ViewFullMessageViewModel create(String messageId, String conversationId,
      boolean isNewConversationSelected) {
    return provider.get(messageId, conversationId, isNewConversationSelected);
  }
}

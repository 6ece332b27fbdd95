/*
 * Bridges AddGmailAccountViewModel.AddGmailAccountViewModelFactory to AddGmailAccountFactory:
 * create forwards accountId and source, in that order, to createAccount rather than get, and the
 * static create wraps a single delegate in a Provider.
 */
package to.go.bratanix.addGmailAccount;

import unnamed.AddGmailAccountFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AddGmailAccountDelegate implements AddGmailAccountViewModel.AddGmailAccountViewModelFactory {
  public final AddGmailAccountFactory provider;

  public AddGmailAccountDelegate(AddGmailAccountFactory provider) {
    this.provider = provider;
  }

  public static Provider<AddGmailAccountViewModel.AddGmailAccountViewModelFactory> create(AddGmailAccountFactory provider) {
    // The Provider returns this one delegate on every get().
    return InstanceFactory.create(new AddGmailAccountDelegate(provider));
  }

  @Override public AddGmailAccountViewModel create(String accountId, String source) {
    return provider.createAccount(accountId, source);
  }
}

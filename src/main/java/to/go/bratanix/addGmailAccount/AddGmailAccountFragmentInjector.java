/*
 * Assigns the supplied view-model factory straight into an AddGmailAccountFragment's
 * viewModelFactory field.
 */
package to.go.bratanix.addGmailAccount;

public final class AddGmailAccountFragmentInjector {
  public static void injectPresenter(AddGmailAccountFragment instance, AddGmailAccountViewModel.AddGmailAccountViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

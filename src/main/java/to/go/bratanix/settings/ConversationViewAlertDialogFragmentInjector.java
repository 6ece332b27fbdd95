/*
 * Assigns the given ConversationViewModel factory to a ConversationViewAlertDialogFragment's
 * viewModelFactory field.
 */
package to.go.bratanix.settings;

public final class ConversationViewAlertDialogFragmentInjector {
  public static void injectPresenter(ConversationViewAlertDialogFragment instance,
      ConversationViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

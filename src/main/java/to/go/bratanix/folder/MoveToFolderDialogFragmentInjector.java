/*
 * Stores the given factory in a MoveToFolderDialogFragment's field named
 * moveToFolderViewModelFactory.
 */
package to.go.bratanix.folder;

public final class MoveToFolderDialogFragmentInjector {
  public static void injectPresenter(MoveToFolderDialogFragment instance,
      MoveToFolderViewModel.ViewModelFactory viewModelFactory) {
    instance.moveToFolderViewModelFactory = viewModelFactory;
  }
}

/*
 * Writes the given DownloadViewModel factory into a DownloadingAttachmentDialog's viewModelFactory
 * field.
 */
package to.go.bratanix.attachments;

public final class DownloadingAttachmentDialogInjector {
  public static void injectPresenter(DownloadingAttachmentDialog instance,
      DownloadViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

package to.go.bratanix.attachments;

import unnamed.DownloadViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Adapts the factory to the interface the dialog is given.
 */
public final class AttachmentsDelegate implements DownloadViewModel.ViewModelFactory {
  public final DownloadViewModel_Factory provider;

  public AttachmentsDelegate(DownloadViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<DownloadViewModel.ViewModelFactory> create(DownloadViewModel_Factory provider) {
    return InstanceFactory.create(new AttachmentsDelegate(provider));
  }

  /**
   * Five String arguments go by position. Swapping attachmentId and attachmentId2 would still
   * compile. mailSize may be null.
   */
  @Override public DownloadViewModel create(String attachmentName, String attachmentId,
      String messageId, String attachmentId2, String suggestedFileName, boolean isInlineAttachment,
      Long mailSize) {
    return provider.get(attachmentName, attachmentId, messageId, attachmentId2, suggestedFileName, isInlineAttachment, mailSize);
  }
}

/*
 * Implements DownloadViewModel.ViewModelFactory on top of DownloadViewModel_Factory, and the
 * static create exposes one delegate through a Provider.
 */
package to.go.bratanix.attachments;

import unnamed.DownloadViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AttachmentsDelegate implements DownloadViewModel.ViewModelFactory {
  public final DownloadViewModel_Factory provider;

  public AttachmentsDelegate(DownloadViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<DownloadViewModel.ViewModelFactory> create(DownloadViewModel_Factory provider) {
    // The Provider returns this same delegate on every get().
    return InstanceFactory.create(new AttachmentsDelegate(provider));
  }

  /**
   * Five String arguments go by position. Swapping mid and fileType would still
   * compile. threadId may be null.
   */
  @Override public DownloadViewModel create(String fileId, String mid,
      String fileName, String fileType, String eventTrackingId, boolean isDraft,
      Long threadId) {
    // All seven arguments, including the isDraft flag and the boxed threadId, reach get in the
    // order create received them.
    return provider.get(fileId, mid, fileName, fileType, eventTrackingId, isDraft, threadId);
  }
}

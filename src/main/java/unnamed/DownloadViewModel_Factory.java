/*
 * Builds DownloadViewModel instances that combine per-call file and message values with injected
 * services. The four providers are stored once, through the constructor or create. Each get call
 * asks every provider for a value, so the dependencies are resolved at build time of each view
 * model, not of the factory.
 */
package unnamed;

import javax.inject.Provider;
import to.go.bratanix.attachments.DownloadHelper;
import to.go.bratanix.attachments.DownloadViewModel;

/**
 * Holds the providers of DownloadViewModel's injected dependencies; the attachment to download
 * comes from each caller. Every get builds a new view model.
 */
public final class DownloadViewModel_Factory {
  public final Provider<DownloadHelper> downloadHelperProvider;
  public final Provider<PerformanceTracker> performanceTrackerProvider;
  public final Provider<MessageSyncService> messageServiceProvider;
  public final Provider<MailEventReporter> medusaEventManagerProvider;

  public DownloadViewModel_Factory(Provider<DownloadHelper> downloadHelperProvider,
      Provider<PerformanceTracker> performanceTrackerProvider, Provider<MessageSyncService> messageServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider) {
    this.downloadHelperProvider = downloadHelperProvider;
    this.performanceTrackerProvider = performanceTrackerProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
  }

  /**
   * The arguments go to DownloadViewModel in this order, ahead of the four provided services;
   * threadId is passed on as given, null included.
   */
  public DownloadViewModel get(String fileId, String mid, String fileName, String fileType, String eventTrackingId,
      boolean isDraft, Long threadId) {
    return new DownloadViewModel(fileId, mid, fileName, fileType, eventTrackingId, isDraft, threadId,
        downloadHelperProvider.get(), performanceTrackerProvider.get(), messageServiceProvider.get(),
        medusaEventManagerProvider.get());
  }

  /**
   * Static entry that does exactly what the constructor does.
   */
  public static DownloadViewModel_Factory create(Provider<DownloadHelper> downloadHelperProvider,
      Provider<PerformanceTracker> performanceTrackerProvider, Provider<MessageSyncService> messageServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider) {
    return new DownloadViewModel_Factory(downloadHelperProvider, performanceTrackerProvider, messageServiceProvider,
        medusaEventManagerProvider);
  }
}

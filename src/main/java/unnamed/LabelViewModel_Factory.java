/*
 * Builds ManageLabelsViewModel instances. The constructor stores one javax.inject Provider for
 * each shared dependency. Each get resolves every provider anew and passes the results, together
 * with the three per-screen values, to the view model's constructor. Providers are read only
 * inside get, so whether two view models share a service depends on how each provider is scoped,
 * not on this class.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import to.go.bratanix.label.ManageLabelsViewModel;
import to.go.zennenex.AccountPreferencesService;

/**
 * Holds the providers of the label screen's view model (ManageLabelsViewModel); the thread, the
 * message and whether the screen was opened from search come from each caller. Every get builds
 * a new view model.
 */
public final class LabelViewModel_Factory {
  public final Provider<Context> contextProvider;
  public final Provider<LabelsFeatureCache> labelsFeatureCacheProvider;
  public final Provider<ThreadSyncService> threadServiceProvider;
  public final Provider<MessageSyncService> messageServiceProvider;
  public final Provider<LabelService> labelServiceProvider;
  public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;
  /**
   * Supplies the MailEventReporter, which goes near the end of the constructor call, after
   * isSearchSource.
   */
  public final Provider<MailEventReporter> medusaEventManagerProvider;
  public final Provider<FolderLabelService> folderLabelServiceProvider;

  public LabelViewModel_Factory(Provider<Context> contextProvider, Provider<LabelsFeatureCache> labelsFeatureCacheProvider,
      Provider<ThreadSyncService> threadServiceProvider, Provider<MessageSyncService> messageServiceProvider,
      Provider<LabelService> labelServiceProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider,
      Provider<MailEventReporter> medusaEventManagerProvider, Provider<FolderLabelService> folderLabelServiceProvider) {
    this.contextProvider = contextProvider;
    this.labelsFeatureCacheProvider = labelsFeatureCacheProvider;
    this.threadServiceProvider = threadServiceProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.labelServiceProvider = labelServiceProvider;
    this.accountPreferencesServiceProvider = accountPreferencesServiceProvider;
    this.medusaEventManagerProvider = medusaEventManagerProvider;
    this.folderLabelServiceProvider = folderLabelServiceProvider;
  }

  /**
   * Arguments follow the view model's positional order: six provided values, then threadId,
   * messageId and isSearchSource, then the reporter and FolderLabelService.
   */
  public ManageLabelsViewModel get(long threadId, String messageId, boolean isSearchSource) {
    return new ManageLabelsViewModel(contextProvider.get(), labelsFeatureCacheProvider.get(), threadServiceProvider.get(),
        messageServiceProvider.get(), labelServiceProvider.get(), accountPreferencesServiceProvider.get(), threadId, messageId,
        isSearchSource, medusaEventManagerProvider.get(), folderLabelServiceProvider.get());
  }
}

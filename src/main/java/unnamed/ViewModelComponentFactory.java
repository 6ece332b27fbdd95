package unnamed;

import android.content.Context;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.zennenex.AccountPreferencesService;
import javax.inject.Provider;

/**
 * Holds one provider for each MessageActivityViewModel dependency except MessageModelProperties,
 * which the caller passes to get. Every get call builds a new view model.
 */
public final class ViewModelComponentFactory implements MessageActivityViewModel.Factory {
    public final Provider<Context> contextProvider;
    public final Provider<DataService> dataServiceProvider;
    public final Provider<IcsRepository> icsRepositoryProvider;
    public final Provider<MailEventReporter> mailEventReporterProvider;
    public final Provider<MessageSyncService> messageSyncServiceProvider;
    public final Provider<ThreadSyncService> threadSyncServiceProvider;
    public final Provider<DraftService> scheduledMessageRepositoryProvider;
    public final Provider<ReminderService> pageHelperProvider;
    public final Provider<LabelsFeatureCache> labelsFeatureCacheProvider;
    public final Provider<FeatureSettingsService> featureSettingsServiceProvider;
    public final Provider<DownloadBroadcastReceiverHandler> settingsHelperProvider;
    /**
     * Feeds the long parameter j of the view model. It is unboxed in get, so a null from this
     * provider throws NullPointerException there.
     */
    public final Provider<Long> longProvider;
    public final Provider<AccountSyncManager> accountSyncManagerProvider;
    public final Provider<ThreadActionsRouter> threadActionsRouterProvider;
    public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;
    public final Provider<AppRatingsBackgroundChecker> appRatingsBackgroundCheckerProvider;
    public final Provider<FeaturePaywallHelper> featurePaywallHelperProvider;
    public final Provider<AtlasClient> atlasClientProvider;
    public final Provider<TaskEventsPublisher> queueHelperProvider;
    public final Provider<FolderLabelService> folderRepositoryProvider;
    public final Provider<FolderService> folderServiceProvider;
    public final Provider<AttachmentHelper> attachmentHelperProvider;

    /**
     * providerN is stored in the Nth field. The order must match create and the field list. All 22
     * types differ, so most swaps fail to compile, but a swap between two same-typed parameters
     * would not.
     */
    public ViewModelComponentFactory(Provider<Context> provider, Provider<DataService> provider2, Provider<IcsRepository> provider3, Provider<MailEventReporter> provider4, Provider<MessageSyncService> provider5, Provider<ThreadSyncService> provider6, Provider<DraftService> provider7, Provider<ReminderService> provider8, Provider<LabelsFeatureCache> provider9, Provider<FeatureSettingsService> provider10, Provider<DownloadBroadcastReceiverHandler> provider11, Provider<Long> provider12, Provider<AccountSyncManager> provider13, Provider<ThreadActionsRouter> provider14, Provider<AccountPreferencesService> provider15, Provider<AppRatingsBackgroundChecker> provider16, Provider<FeaturePaywallHelper> provider17, Provider<AtlasClient> provider18, Provider<TaskEventsPublisher> provider19, Provider<FolderLabelService> provider20, Provider<FolderService> provider21, Provider<AttachmentHelper> provider22) {
        this.contextProvider = provider;
        this.dataServiceProvider = provider2;
        this.icsRepositoryProvider = provider3;
        this.mailEventReporterProvider = provider4;
        this.messageSyncServiceProvider = provider5;
        this.threadSyncServiceProvider = provider6;
        this.scheduledMessageRepositoryProvider = provider7;
        this.pageHelperProvider = provider8;
        this.labelsFeatureCacheProvider = provider9;
        this.featureSettingsServiceProvider = provider10;
        this.settingsHelperProvider = provider11;
        this.longProvider = provider12;
        this.accountSyncManagerProvider = provider13;
        this.threadActionsRouterProvider = provider14;
        this.accountPreferencesServiceProvider = provider15;
        this.appRatingsBackgroundCheckerProvider = provider16;
        this.featurePaywallHelperProvider = provider17;
        this.atlasClientProvider = provider18;
        this.queueHelperProvider = provider19;
        this.folderRepositoryProvider = provider20;
        this.folderServiceProvider = provider21;
        this.attachmentHelperProvider = provider22;
    }

    /**
     * Static entry point that does nothing beyond calling the constructor with the same arguments
     * in the same order.
     */
    public static ViewModelComponentFactory create(Provider<Context> provider, Provider<DataService> provider2, Provider<IcsRepository> provider3, Provider<MailEventReporter> provider4, Provider<MessageSyncService> provider5, Provider<ThreadSyncService> provider6, Provider<DraftService> provider7, Provider<ReminderService> provider8, Provider<LabelsFeatureCache> provider9, Provider<FeatureSettingsService> provider10, Provider<DownloadBroadcastReceiverHandler> provider11, Provider<Long> provider12, Provider<AccountSyncManager> provider13, Provider<ThreadActionsRouter> provider14, Provider<AccountPreferencesService> provider15, Provider<AppRatingsBackgroundChecker> provider16, Provider<FeaturePaywallHelper> provider17, Provider<AtlasClient> provider18, Provider<TaskEventsPublisher> provider19, Provider<FolderLabelService> provider20, Provider<FolderService> provider21, Provider<AttachmentHelper> provider22) {
        ViewModelComponentFactory viewModelComponentFactory = new ViewModelComponentFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22);
        return viewModelComponentFactory;
    }

    /**
     * Arguments go to the view model constructor positionally. The primitive long sits twelfth,
     * between settingsHelper and accountSyncManager, and messageModelProperties is always last.
     */
    public static MessageActivityViewModel createComponent(Context context, DataService dataService, IcsRepository icsRepository, MailEventReporter mailEventReporter, MessageSyncService messageSyncService, ThreadSyncService threadSyncService, DraftService scheduledMessageRepository, ReminderService pageHelper, LabelsFeatureCache labelsFeatureCache, FeatureSettingsService featureSettingsService, DownloadBroadcastReceiverHandler settingsHelper, long accountId, AccountSyncManager accountSyncManager, ThreadActionsRouter threadActionsRouter, AccountPreferencesService accountPreferencesService, AppRatingsBackgroundChecker appRatingsBackgroundChecker, FeaturePaywallHelper featurePaywallHelper, AtlasClient atlasClient, TaskEventsPublisher queueHelper, FolderLabelService folderRepository, FolderService folderService, AttachmentHelper attachmentHelper, MessageModelProperties messageModelProperties) {
        return new MessageActivityViewModel(context, dataService, icsRepository, messageSyncService, threadSyncService, scheduledMessageRepository, mailEventReporter, pageHelper, labelsFeatureCache, featureSettingsService, settingsHelper, accountId, accountSyncManager, threadActionsRouter, accountPreferencesService, appRatingsBackgroundChecker, featurePaywallHelper, atlasClient, queueHelper, folderRepository, folderService, attachmentHelper, messageModelProperties);
    }

    /**
     * Each call invokes get on all 22 providers. Whether the services are shared between view
     * models depends on what those providers return.
     */
    @Override
    public MessageActivityViewModel create(MessageModelProperties modelProperties) {
        return get(modelProperties);
    }

    public MessageActivityViewModel get(MessageModelProperties messageModelProperties) {
        return createComponent(this.contextProvider.get(), this.dataServiceProvider.get(), this.icsRepositoryProvider.get(), this.mailEventReporterProvider.get(), this.messageSyncServiceProvider.get(), this.threadSyncServiceProvider.get(), this.scheduledMessageRepositoryProvider.get(), this.pageHelperProvider.get(), this.labelsFeatureCacheProvider.get(), this.featureSettingsServiceProvider.get(), this.settingsHelperProvider.get(), this.longProvider.get().longValue(), this.accountSyncManagerProvider.get(), this.threadActionsRouterProvider.get(), this.accountPreferencesServiceProvider.get(), this.appRatingsBackgroundCheckerProvider.get(), this.featurePaywallHelperProvider.get(), this.atlasClientProvider.get(), this.queueHelperProvider.get(), this.folderRepositoryProvider.get(), this.folderServiceProvider.get(), this.attachmentHelperProvider.get(), messageModelProperties);
    }
}

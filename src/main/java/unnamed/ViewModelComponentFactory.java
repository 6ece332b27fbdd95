/*
 * Builds MessageActivityViewModel instances for the MessageActivityViewModel.Factory interface.
 * Twenty-two Providers are captured at construction. Each create call asks every provider for a
 * value and passes the values, together with the caller's MessageModelProperties, to the view
 * model constructor through createComponent. Control runs create, then get, then createComponent,
 * then the constructor. Nothing is resolved until a view model is requested, and nothing is cached
 * between requests.
 */
package unnamed;

import android.content.Context;

import to.go.bratanix.feature_settings.FeatureSettingsService;
import to.go.zennenex.AccountPreferencesService;
import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one factory can serve any number of create calls, and
 * each call builds a new view model.
 */
public final class ViewModelComponentFactory implements MessageActivityViewModel.Factory {
    /**
     * The fields store providers, not values. get calls each provider once per view model, so
     * whether two view models share a dependency depends on what the provider returns.
     */
    public final Provider<Context> contextProvider;
    public final Provider<DataService> dataServiceProvider;
    public final Provider<IcsRepository> icsRepositoryProvider;
    public final Provider<MailEventReporter> mailEventReporterProvider;
    public final Provider<MessageSyncService> messageSyncServiceProvider;
    public final Provider<ThreadSyncService> threadSyncServiceProvider;
    public final Provider<DraftService> draftServiceProvider;
    public final Provider<ReminderService> reminderServiceProvider;
    public final Provider<LabelsFeatureCache> labelsFeatureCacheProvider;
    public final Provider<FeatureSettingsService> featureSettingsServiceProvider;
    public final Provider<DownloadBroadcastReceiverHandler> downloadBroadcastReceiverHandlerProvider;
    /**
     * Feeds the long parameter accountId of the view model. It is unboxed in get, so a null from this
     * provider throws NullPointerException there.
     */
    public final Provider<Long> accountIdProvider;
    public final Provider<AccountSyncManager> accountSyncManagerProvider;
    public final Provider<ThreadActionsRouter> threadActionsRouterProvider;
    public final Provider<AccountPreferencesService> accountPreferencesServiceProvider;
    public final Provider<AppRatingsBackgroundChecker> appRatingsBackgroundCheckerProvider;
    public final Provider<FeaturePaywallHelper> featurePaywallHelperProvider;
    public final Provider<AtlasClient> atlasClientProvider;
    public final Provider<TaskEventsPublisher> taskEventsPublisherProvider;
    public final Provider<FolderLabelService> folderLabelServiceProvider;
    public final Provider<FolderService> folderServiceProvider;
    public final Provider<AttachmentHelper> attachmentHelperProvider;

    /**
     * Each parameter is stored in the field of the same name. The order must match create and the field list. All 22
     * types differ, so most swaps fail to compile, but a swap between two same-typed parameters
     * would not.
     */
    public ViewModelComponentFactory(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider, Provider<IcsRepository> icsRepositoryProvider, Provider<MailEventReporter> mailEventReporterProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<DraftService> draftServiceProvider, Provider<ReminderService> reminderServiceProvider, Provider<LabelsFeatureCache> labelsFeatureCacheProvider, Provider<FeatureSettingsService> featureSettingsServiceProvider, Provider<DownloadBroadcastReceiverHandler> downloadBroadcastReceiverHandlerProvider, Provider<Long> accountIdProvider, Provider<AccountSyncManager> accountSyncManagerProvider, Provider<ThreadActionsRouter> threadActionsRouterProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<AppRatingsBackgroundChecker> appRatingsBackgroundCheckerProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider, Provider<AtlasClient> atlasClientProvider, Provider<TaskEventsPublisher> taskEventsPublisherProvider, Provider<FolderLabelService> folderLabelServiceProvider, Provider<FolderService> folderServiceProvider, Provider<AttachmentHelper> attachmentHelperProvider) {
        // These are plain assignments and no provider is called here, so building the factory does
        // not resolve any dependency.
        this.contextProvider = contextProvider;
        this.dataServiceProvider = dataServiceProvider;
        this.icsRepositoryProvider = icsRepositoryProvider;
        this.mailEventReporterProvider = mailEventReporterProvider;
        this.messageSyncServiceProvider = messageSyncServiceProvider;
        this.threadSyncServiceProvider = threadSyncServiceProvider;
        this.draftServiceProvider = draftServiceProvider;
        this.reminderServiceProvider = reminderServiceProvider;
        this.labelsFeatureCacheProvider = labelsFeatureCacheProvider;
        this.featureSettingsServiceProvider = featureSettingsServiceProvider;
        this.downloadBroadcastReceiverHandlerProvider = downloadBroadcastReceiverHandlerProvider;
        this.accountIdProvider = accountIdProvider;
        this.accountSyncManagerProvider = accountSyncManagerProvider;
        this.threadActionsRouterProvider = threadActionsRouterProvider;
        this.accountPreferencesServiceProvider = accountPreferencesServiceProvider;
        this.appRatingsBackgroundCheckerProvider = appRatingsBackgroundCheckerProvider;
        this.featurePaywallHelperProvider = featurePaywallHelperProvider;
        this.atlasClientProvider = atlasClientProvider;
        this.taskEventsPublisherProvider = taskEventsPublisherProvider;
        this.folderLabelServiceProvider = folderLabelServiceProvider;
        this.folderServiceProvider = folderServiceProvider;
        this.attachmentHelperProvider = attachmentHelperProvider;
    }

    /**
     * A static entry point equivalent to the constructor, taking the providers in the same order;
     * it caches nothing and returns a new factory on every call.
     */
    public static ViewModelComponentFactory create(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider, Provider<IcsRepository> icsRepositoryProvider, Provider<MailEventReporter> mailEventReporterProvider, Provider<MessageSyncService> messageSyncServiceProvider, Provider<ThreadSyncService> threadSyncServiceProvider, Provider<DraftService> draftServiceProvider, Provider<ReminderService> reminderServiceProvider, Provider<LabelsFeatureCache> labelsFeatureCacheProvider, Provider<FeatureSettingsService> featureSettingsServiceProvider, Provider<DownloadBroadcastReceiverHandler> downloadBroadcastReceiverHandlerProvider, Provider<Long> accountIdProvider, Provider<AccountSyncManager> accountSyncManagerProvider, Provider<ThreadActionsRouter> threadActionsRouterProvider, Provider<AccountPreferencesService> accountPreferencesServiceProvider, Provider<AppRatingsBackgroundChecker> appRatingsBackgroundCheckerProvider, Provider<FeaturePaywallHelper> featurePaywallHelperProvider, Provider<AtlasClient> atlasClientProvider, Provider<TaskEventsPublisher> taskEventsPublisherProvider, Provider<FolderLabelService> folderLabelServiceProvider, Provider<FolderService> folderServiceProvider, Provider<AttachmentHelper> attachmentHelperProvider) {
        return new ViewModelComponentFactory(contextProvider, dataServiceProvider, icsRepositoryProvider, mailEventReporterProvider, messageSyncServiceProvider, threadSyncServiceProvider, draftServiceProvider, reminderServiceProvider, labelsFeatureCacheProvider, featureSettingsServiceProvider, downloadBroadcastReceiverHandlerProvider, accountIdProvider, accountSyncManagerProvider, threadActionsRouterProvider, accountPreferencesServiceProvider, appRatingsBackgroundCheckerProvider, featurePaywallHelperProvider, atlasClientProvider, taskEventsPublisherProvider, folderLabelServiceProvider, folderServiceProvider, attachmentHelperProvider);
    }

    /**
     * Arguments go to the view model constructor positionally. The primitive long sits twelfth,
     * between downloadBroadcastReceiverHandler and accountSyncManager, and messageModelProperties is always last.
     */
    public static MessageActivityViewModel createComponent(Context context, DataService dataService, IcsRepository icsRepository, MailEventReporter mailEventReporter, MessageSyncService messageSyncService, ThreadSyncService threadSyncService, DraftService draftService, ReminderService reminderService, LabelsFeatureCache labelsFeatureCache, FeatureSettingsService featureSettingsService, DownloadBroadcastReceiverHandler downloadBroadcastReceiverHandler, long accountId, AccountSyncManager accountSyncManager, ThreadActionsRouter threadActionsRouter, AccountPreferencesService accountPreferencesService, AppRatingsBackgroundChecker appRatingsBackgroundChecker, FeaturePaywallHelper featurePaywallHelper, AtlasClient atlasClient, TaskEventsPublisher taskEventsPublisher, FolderLabelService folderLabelService, FolderService folderService, AttachmentHelper attachmentHelper, MessageModelProperties messageModelProperties) {
        // The constructor's order differs from this method's: mailEventReporter is fourth here but
        // goes seventh, after draftService. Any reordering of either list must be checked against
        // the constructor's parameter types.
        return new MessageActivityViewModel(context, dataService, icsRepository, messageSyncService, threadSyncService, draftService, mailEventReporter, reminderService, labelsFeatureCache, featureSettingsService, downloadBroadcastReceiverHandler, accountId, accountSyncManager, threadActionsRouter, accountPreferencesService, appRatingsBackgroundChecker, featurePaywallHelper, atlasClient, taskEventsPublisher, folderLabelService, folderService, attachmentHelper, messageModelProperties);
    }

    @Override
    public MessageActivityViewModel create(MessageModelProperties modelProperties) {
        return get(modelProperties);
    }

    /**
     * Resolves every provider on the calling thread at the moment of the call and passes
     * messageModelProperties through unchanged as the final argument.
     */
    public MessageActivityViewModel get(MessageModelProperties messageModelProperties) {
        // Java evaluates arguments left to right, so the providers are asked in field order, from
        // context to attachmentHelper. If one throws, the later providers are never called and no
        // view model is built.
        return createComponent(this.contextProvider.get(), this.dataServiceProvider.get(), this.icsRepositoryProvider.get(), this.mailEventReporterProvider.get(), this.messageSyncServiceProvider.get(), this.threadSyncServiceProvider.get(), this.draftServiceProvider.get(), this.reminderServiceProvider.get(), this.labelsFeatureCacheProvider.get(), this.featureSettingsServiceProvider.get(), this.downloadBroadcastReceiverHandlerProvider.get(), this.accountIdProvider.get().longValue(), this.accountSyncManagerProvider.get(), this.threadActionsRouterProvider.get(), this.accountPreferencesServiceProvider.get(), this.appRatingsBackgroundCheckerProvider.get(), this.featurePaywallHelperProvider.get(), this.atlasClientProvider.get(), this.taskEventsPublisherProvider.get(), this.folderLabelServiceProvider.get(), this.folderServiceProvider.get(), this.attachmentHelperProvider.get(), messageModelProperties);
    }
}

/*
 * Builds, by hand, the whole object graph of one signed-in mailbox: storage, sync, events, queued
 * tasks, push, sign-out, and the members of every mailbox screen. build() needs a RetrofitModule
 * and a MailSessionHelper, and creates the sign-out service and base-URL sync at once; everything
 * else waits for first use. Services share one database pair, one WorkQueue, one disposables
 * container and one scope, all tied to the mailbox's prefix. Server changes travel from
 * DeltaSyncService through DeltaDispatcher to one processor per kind, while user actions travel as
 * tasks through TaskManager; each task status that reaches Ready starts another delta sync. The
 * inject and open methods hand screens providers and factories over these shared services.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import javax.inject.Provider
import to.go.bratanix.AdvancedTrackingDetailActivity
import to.go.melvirex.cassie.PushTokenStore
import to.go.bratanix.CalendarFragment
import to.go.bratanix.ComposerActivity
import to.go.bratanix.GlobalReadReceiptsActivity
import to.go.bratanix.HomeActivity
import to.go.bratanix.HomeFragment
import to.go.bratanix.MessageActivity
import to.go.bratanix.NeoSiteFragment
import to.go.bratanix.PaidFeatureDialogFragment
import to.go.bratanix.PaidFeatureFragment
import to.go.bratanix.SearchActivity
import to.go.bratanix.SmartWriteFragment
import to.go.bratanix.SmartWriteViewModel
import to.go.bratanix.ThreadsFragment
import to.go.bratanix.UndoSnackbarController
import to.go.bratanix.account.MenuSource
import to.go.bratanix.storage.StorageBannerHelper
import to.go.bratanix.storage.StorageService
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import to.go.bratanix.account.SwitchAccountDialogFragment
import to.go.bratanix.account.alternateEmail.AlternateEmailActivity
import to.go.bratanix.account.alternateEmail.AlternateEmailActivityInjector
import to.go.bratanix.account.alternateEmail.AlternateEmailDelegate
import to.go.bratanix.account.changepassword.ChangePasswordActivity
import to.go.bratanix.account.changepassword.ChangePasswordViewModel
import to.go.bratanix.addGmailAccount.AddGmailAccountDelegate
import to.go.bratanix.addGmailAccount.AddGmailAccountFragment
import to.go.bratanix.addGmailAccount.AddGmailAccountFragmentInjector
import to.go.bratanix.addGmailAccount.AddGmailAccountSelectionFragment
import to.go.bratanix.appointmentBooking.AbComposerHookFragment
import to.go.bratanix.appointmentBooking.AbComposerViewModel
import to.go.bratanix.attachments.DownloadHelper
import to.go.bratanix.attachments.DownloadViewModel
import to.go.bratanix.attachments.DownloadingAttachmentDialog
import to.go.bratanix.attachments.DownloadingAttachmentDialogInjector
import to.go.bratanix.calendar.CalendarEventDetailActivity
import to.go.bratanix.calendar.CreateEventActivity
import to.go.bratanix.calendar.CreateEventAddGuestFragment
import to.go.bratanix.calendar.CreateEventGuestAccessDialog
import to.go.bratanix.calendar.CreateEventRepeatCustomFragment
import to.go.bratanix.calendar.CreateEventRepeatDialog
import to.go.bratanix.calendar.CreateEventSelectCalendarDialog
import to.go.bratanix.calendar.CreateEventViewModel
import to.go.bratanix.calendar.notification.CalendarReminderTimeDialog
import to.go.bratanix.calendar.notification.CalendarReminderTimeDialogInjector
import to.go.bratanix.calendar.notification.CalendarReminderViewModel
import to.go.bratanix.category.ChangeCategoryDialog
import to.go.bratanix.cello.CelloRewardsWorker
import to.go.bratanix.composer.ScheduleSendDialog
import to.go.bratanix.composer.emailTemplate.EmailTemplateFragment
import to.go.bratanix.composer.signature.SignatureDesignerNudge
import to.go.bratanix.composer.signature.SwitchSignatureDialog
import to.go.bratanix.composer.signature.SwitchSignatureDialogInjector
import to.go.bratanix.composer.signature.SwitchSignatureViewModel
import to.go.bratanix.contacts.ContactsCompletionView
import to.go.bratanix.dns.DnsConfigDialogFragment
import to.go.bratanix.feature_paywall.FeaturePaywallDelegate
import to.go.bratanix.feature_paywall.FeaturePaywallDialogFragment
import to.go.bratanix.feature_paywall.FeaturePaywallDialogFragmentInjector
import to.go.bratanix.feature_paywall.FeaturePaywallLauncher
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.bratanix.feature_settings.FeatureSettingsWorker
import to.go.bratanix.folder.MoveToFolderDialogFragment
import to.go.bratanix.folder.MoveToFolderDialogFragmentInjector
import to.go.bratanix.folder.MoveToFolderViewModel
import to.go.bratanix.home.navigationDrawer.folder.AddFolderDialog
import to.go.bratanix.home.navigationDrawer.folder.CreateFolderViewModel
import to.go.bratanix.label.ManageLabelsFragment
import to.go.bratanix.label.ManageLabelsViewModel
import to.go.bratanix.message.viewFullMessage.InlineImageWebViewClient
import to.go.bratanix.message.viewFullMessage.ViewFullMessageFragment
import to.go.bratanix.message.viewFullMessage.ViewFullMessageFragmentInjector
import to.go.bratanix.message.viewFullMessage.ViewFullMessageViewModel
import to.go.bratanix.notification.NotificationBroadcastReceiver
import to.go.bratanix.notification.PushHandler
import to.go.bratanix.nudge_info.FetchNudgeInfoWorker
import to.go.bratanix.nudge_info.NudgeInfoStore
import to.go.bratanix.reminder.FollowupReminderDialog
import to.go.bratanix.settings.ConversationViewAlertDialogFragment
import to.go.bratanix.settings.ConversationViewAlertDialogFragmentInjector
import to.go.bratanix.settings.ConversationViewModel
import to.go.bratanix.settings.MailSettingsFragment
import to.go.bratanix.settings.ThirdPartyEmailAccessEnabledDialogFragment
import to.go.bratanix.settings.swipe.SwipeSettingsFragment
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.bratanix.upgradePlan.UpgradePlanActivityInjector
import to.go.bratanix.upgradePlan.UpgradePlanDelegate
import to.go.dalvetec.service.delta.processors.BulkDeltaProcessor
import to.go.dalvetec.service.delta.processors.EmailDeltaProcessor
import to.go.dalvetec.service.delta.processors.FolderDeltaProcessor
import to.go.dalvetec.service.delta.processors.LabelDeltaProcessor
import to.go.dalvetec.service.delta.processors.MessageDetailsProcessor
import to.go.dalvetec.service.delta.processors.ThreadDeltaProcessor
import to.go.dalvetec.service.delta.processors.ThreadDetailDeltaProcessor
import to.go.dalvetec.service.delta.processors.TrackedReceiptDeltaProcessor
import to.go.dalvetec.service.workers.PushLogWorker
import to.go.dalvetec.service.workers.SyncMessageWorker
import to.go.dalvetec.service.workers.SyncThreadWorker
import to.go.dalvetec.service.workers.SyncThreadsWorker
import to.go.dalvetec.service.workers.SyncWorkerStore
import to.go.db.ContactsDatabase
import to.go.db.MailDatabase
import to.go.dordetro.FolderSyncStore
import to.go.draterel.FetchLabelWorker
import to.go.galmevex.PartnerInfoWorker
import to.go.ixvatra.FetchActivityReceiptsWorker
import to.go.ixvatra.SyncActivityReceiptWorker
import to.go.ixvatra.LocalFileCleaner
import to.go.ixvatra.MessageAPI
import to.go.ixvatra.MessageService
import to.go.ixvatra.TrackingInfoService
import to.go.melberio.AccountStore
import to.go.melberio.BundleInfoStore
import to.go.prinezo.DnsBannerConfigService
import to.go.welrito.EmailTemplateService
import to.go.welrito.EmailTemplateWorker
import to.go.zennenex.AccountPreferencesService
import to.go.zennenex.FetchPreferencesWorker
import to.go.zentarel.LookupContactWorker
import to.go.zentarel.UploadContactWorker

/**
 * One signed-in mailbox's graph, written out by hand in the form of a generated component: each
 * of the mailbox's objects is made once, on first use, from the app graph ([app]), the mailbox's
 * network ([retrofitModule]) and its folder and stored session ([mailModule], MailSessionHelper); the screens get
 * their members through the inject methods. The app graph builds one per mailbox with
 * `DaggerMainComponent.builder(app).retrofitModule(...).mailModule(MailSessionHelper(...)).build()`.
 */
class DaggerMainComponent private constructor(
    private val app: Repository,
    private val retrofitModule: RetrofitModule,
    private val mailModule: MailSessionHelper,
) : MainComponent {

    /**
     * Holds the two modules until build(). Each setter returns this for chaining, and calling one
     * twice keeps only the last value.
     */
    class Builder internal constructor(private val app: Repository) : MainComponent.Builder {
        private var retrofitModule: RetrofitModule? = null
        private var mailModule: MailSessionHelper? = null

        override fun retrofitModule(retrofitModule: RetrofitModule): Builder {
            this.retrofitModule = retrofitModule
            return this
        }

        override fun mailModule(mailModule: MailSessionHelper): Builder {
            this.mailModule = mailModule
            return this
        }

        /**
         * Throws IllegalStateException when either module was never set. The apply block only
         * reads two lazy properties, which creates them before the component is returned instead
         * of on first use; creating the logout service in turn creates both databases, the
         * notification helper and the calendar SDK.
         */
        override fun build(): MainComponent = DaggerMainComponent(
            app,
            checkNotNull(retrofitModule) { "RetrofitModule must be set" },
            checkNotNull(mailModule) { "MailSessionHelper must be set" },
        ).apply { mailboxLogoutService; baseUrlSync } // listens to the mailbox's auth errors, looks up missing base URLs
    }

    // What the mailbox is.
    private val context: Context get() = app.context()
    /**
     * Opened once from the mail module. The email, mail id, account id, base URLs, session and
     * first-login flag are all read from this one store.
     */
    private val mailboxSessionStore: SessionStore by lazy { mailModule.getOrCreateStore(context) }
    /**
     * email, mailId, accountId and prefix are getters: each read goes back to the module or the
     * store rather than to a cached copy.
     */
    private val email: String get() = mailModule.getLowerCaseEmail(mailboxSessionStore)
    private val mailId: Long get() = mailboxSessionStore.mailIdNumber
    private val accountId: Long get() = mailModule.getUserId(mailboxSessionStore)
    /**
     * Keys every per-mailbox store below and names the two database files.
     */
    private val prefix: String get() = mailModule.prefix
    /**
     * The one container that every disposables argument in this class receives, and the one scope
     * every scope argument receives. The home fragment is the exception: it gets a new
     * CompositeDisposable.
     */
    private val disposables by lazy { mailModule.createWebmailCache() }
    private val scope by lazy { mailModule.createCoroutineScope() }
    /**
     * Getters that ask the app graph on every read; no copy is kept here.
     */
    private val remoteConfigManager get() = app.remoteConfigManager()
    private val backgroundMonitor get() = app.backgroundMonitor()
    private val sessionsManager get() = app.sessionsManager
    /**
     * Built from the mail id. It goes to the WorkQueue and to the logout service.
     */
    private val mailType by lazy { ResourceType.MailType(mailId) }

    /**
     * Shorthand for every mail-side endpoint. BLL-side endpoints go through retrofitModule.bllApi
     * instead.
     */
    private fun <T> mailApi(api: Class<T>): T = retrofitModule.mailApi(api)

    // Storage.
    private val mailDatabase: MailDatabase by lazy { MailDatabaseModule().provideMailDatabase(context, "$prefix-mail.db") }
    /**
     * Both databases come from a new MailDatabaseModule and are named from the prefix: prefix p
     * gives p-mail.db and p-contacts.db.
     */
    private val contactsDatabase: ContactsDatabase by lazy { MailDatabaseModule().provideContactsDatabase(context, "$prefix-contacts.db") }
    private val mailboxSessionFileUtils: SessionFileUtils by lazy { SessionFileUtils(context, prefix) }
    private val accountStore: AccountStore by lazy { AccountStore(context, prefix) }
    private val bundleInfoStore: BundleInfoStore by lazy { BundleInfoStore(context, prefix) }
    /**
     * One queue per mailbox, persisted in a WorkStore under the prefix. The preference, feature,
     * label, nudge, partner, template, tracking, contact, message-sync, referral and pinned-sync
     * services all receive this same queue, as do the delta processors and the logout service.
     */
    private val workQueue: WorkQueue by lazy { WorkQueue(context, mailType, WorkStore(context, prefix)) }
    private val folderSyncStore: FolderSyncStore by lazy { FolderSyncStore(context, prefix) }
    private val syncWorkerStore: SyncWorkerStore by lazy { SyncWorkerStore(context, prefix) }
    private val clockProvider: ClockProvider by lazy { ClockProvider(context, prefix) }

    // Events.
    private val medusaEventSender: MedusaEventSender by lazy {
        // Events from both the mail reporter and the suite manager go out through this one sender.
        // Its store is keyed by the prefix, and it ticks on the app graph's periodic ticker
        // factory.
        MedusaEventSender(
            mailApi(MedusaApi::class.java),
            to.go.velrotia.MedusaStore(context, prefix),
            app.periodicTickerFactory(),
            disposables,
        )
    }
    /**
     * Builds attributes from the account id, the store's bundle id, the domain of the email,
     * partner info, the suite service and the bundle tabs. The three event builders and the
     * account switcher all share this instance, so creating it also creates the partner, suite and
     * tab services.
     */
    private val sessionAttributes: DeviceInfoSource by lazy {
        MailSessionAttributes(accountId, mailboxSessionStore.bundleId, extractDomain(email), mailboxPartnerInfoManager, mailSuiteService, bundleTabsProvider)
    }
    /**
     * Reports mail and calendar events under the mailbox email. Both of its builders share
     * sessionAttributes, it sends through the shared sender, and it is also given the app graph's
     * tracker.
     */
    private val mailboxMailEventReporter: MailEventReporter by lazy {
        MailEventReporter(
            email,
            AuthMailEventBuilder(app.appAttributesProvider(), sessionAttributes),
            AuthCalendarEventBuilder(app.appAttributesProvider(), sessionAttributes),
            medusaEventSender,
            app.pendoTracker(),
        )
    }
    /**
     * Tags suite events with the account id as a string, where the customer graph uses the bundle
     * id.
     */
    private val mailboxSuiteEventManager: SuiteEventManager by lazy {
        SuiteEventManager(
            accountId.toString(),
            AccountType.FlockAccount,
            AuthSuiteEventBuilder(app.appAttributesProvider(), sessionAttributes),
            medusaEventSender,
        )
    }
    /**
     * Records timings through the mail event reporter. The composer, message screen, download
     * dialog, contact suggestions and several task handlers share this instance.
     */
    private val performanceTracker: PerformanceTracker by lazy { PerformanceTracker(mailboxMailEventReporter) }
    private val mailboxAnalytics: Analytics by lazy { Analytics() }

    // Account.
    private val accountRepository: AccountRepository by lazy { AccountRepository(retrofitModule.bllApi(AccountApi::class.java)) }
    /**
     * Receives accountStore and bundleInfoStore, the BLL bundle-info API, the account repository,
     * DefaultRetry and the background monitor. The same instance serves getAuthToken() and feeds
     * the bundle tabs, alias manager, DNS helpers, banners and account menu.
     */
    private val mailboxAccountSyncManager: AccountSyncManager by lazy {
        AccountSyncManager(
            email,
            accountId,
            context,
            DefaultRetry(),
            accountRepository,
            retrofitModule.bllApi(BundleInfoApi::class.java),
            accountStore,
            bundleInfoStore,
            disposables,
            remoteConfigManager,
            backgroundMonitor,
        )
    }
    /**
     * Tab data comes from the stored bundle info and the account sync manager. The home activity's
     * view model and the session attributes share this instance.
     */
    private val bundleTabsProvider: BundleTabsProvider by lazy { BundleTabsProvider(bundleInfoStore, mailboxAccountSyncManager) }
    private val mailSuiteService: MailSuiteService by lazy { MailSuiteService(retrofitModule.bllApi(MailSuiteApi::class.java)) }
    /**
     * Looks up partner info by the mailbox email, where the customer graph uses a domain. It has
     * its own AccountLookupRepository on the BLL partner API, with DefaultRetry.
     */
    private val mailboxPartnerInfoManager: PartnerInfoManager by lazy {
        PartnerInfoManager(
            AccountLookupRepository(retrofitModule.bllApi(PartnerApi::class.java), DefaultRetry()),
            PartnerSettings(context, prefix),
            workQueue,
            remoteConfigManager,
            LookupType.Email(email),
            disposables,
        )
    }
    /**
     * Fetches preferences over the mail API and keeps them in a store under the prefix. Delta
     * processors, task handlers, the composer, search, settings and thread screens all receive
     * this one instance.
     */
    private val mailboxAccountPreferencesService: AccountPreferencesService by lazy {
        AccountPreferencesService(
            mailApi(PreferencesApi::class.java),
            AccountPreferencesStore(context, prefix),
            remoteConfigManager,
            workQueue,
            disposables,
        )
    }
    /**
     * FeatureUsageRepository combines the feature-settings and feature-usage APIs. The paywall
     * helper, alias manager, banners, composer and signature screens all read through this one
     * service.
     */
    private val mailboxFeatureSettingsService: FeatureSettingsService by lazy {
        FeatureSettingsService(
            FeatureUsageRepository(mailApi(FeatureSettingsApi::class.java), mailApi(FeatureUsageApi::class.java)),
            FeatureSettingsStore(context, prefix),
            workQueue,
            remoteConfigManager,
            disposables,
        )
    }
    /**
     * One paywall helper over the feature settings service. The label cache, smart write, the
     * paywall factories and many screens share it.
     */
    private val featurePaywallHelper: FeaturePaywallHelper by lazy { FeaturePaywallHelper(mailboxFeatureSettingsService) }
    /**
     * Needs the label service and the paywall helper, and runs its work in the mailbox scope.
     */
    private val labelsFeatureCache by lazy { LabelsFeatureCache(mailboxLabelService, featurePaywallHelper, scope) }
    /**
     * Stores aliases in the mail database's alias DAO and fetches them with DefaultRetry. It also
     * gets the account sync manager and the feature settings service.
     */
    private val mailboxAliasManager: AliasManager by lazy {
        AliasManager(
            DefaultRetry(),
            mailApi(SendersApi::class.java),
            mailDatabase.getAliasDao(),
            email,
            mailboxAccountSyncManager,
            disposables,
            mailboxFeatureSettingsService,
        )
    }
    /**
     * One client per mailbox, keyed by the prefix. The delta processors, read-receipt and tracking
     * screens, the message screen and the push notifiers share it.
     */
    private val atlasClient: AtlasClient by lazy { AtlasClient(mailApi(AtlasApi::class.java), context, prefix, disposables) }
    /**
     * Reads times through the clock provider and checks features through the paywall helper. The
     * upgrade and paywall factories and the smart write screen use this one instance.
     */
    private val smartWriteService: SmartWriteService by lazy {
        SmartWriteService(mailApi(SmartWriteApi::class.java), clockProvider, featurePaywallHelper)
    }
    /**
     * Reads consent settings through the mail settings API. The composer and smart write share
     * this one service.
     */
    private val attributeService: AttributeService by lazy { AttributeService(ConsentSettingsRepository(mailApi(SettingsApi::class.java))) }
    /**
     * Keeps templates in a TemplateStore under the prefix. EmailTemplateWorker, the email delta
     * processor, the composer and the template screen all receive this one instance.
     */
    private val emailTemplateService: EmailTemplateService by lazy {
        EmailTemplateService(VersionedLocaleFetcher(mailApi(VersionedLocaleApi::class.java)), workQueue, TemplateStore(context, prefix), disposables)
    }
    /**
     * Gets the email, the BLL DNS banner API, partner info, a store under the prefix, remote
     * config and the background monitor. The banner, the DNS dialog and the composer share it.
     */
    private val mailboxDnsBannerConfigService: DnsBannerConfigService by lazy {
        DnsBannerConfigService(
            email,
            retrofitModule.bllApi(DnsBannerConfigApi::class.java),
            mailboxPartnerInfoManager,
            DnsBannerConfigStore(context, prefix),
            disposables,
            remoteConfigManager,
            backgroundMonitor,
        )
    }
    private val mailboxAppRatingService: AppRatingService by lazy {
        AppRatingService(mailApi(RatingChecksApi::class.java), to.go.bratanix.appratings.RatingsStore(context, prefix), remoteConfigManager, mailboxMailEventReporter, disposables, accountId)
    }
    /**
     * Keeps nudge info in a NudgeInfoStore under the prefix. FetchNudgeInfoWorker and the thread
     * list share this instance.
     */
    private val mailboxNudgeInfoFetcher: NudgeInfoFetcher by lazy {
        NudgeInfoFetcher(mailApi(NudgeApi::class.java), remoteConfigManager, NudgeInfoStore(context, prefix), workQueue, disposables)
    }
    /** Looks up the region's API and BLL base URLs, once, for a session stored without them. */
    private val baseUrlSync: BaseUrlSyncManager by lazy {
        BaseUrlSyncManager(mailboxSessionStore, app.regionComponentRepository(), DefaultRetry(), disposables)
    }
    /**
     * Keeps linked accounts in a store under the prefix. The email delta processor, the thread
     * list, the folder picker and the Gmail screens share it.
     */
    private val mailboxGmailSyncService: GmailSyncService by lazy {
        GmailSyncService(to.go.garnovan.GmailAccountsStore(context, prefix), mailApi(GmailSyncApi::class.java), disposables)
    }

    // Mail.
    private val searchIndexer: SearchIndexer by lazy { SearchIndexer(mailApi(SearchApi::class.java), mailDatabase.getSearchDao()) }
    /**
     * Keeps labels in the mail database's label DAO and runs in the mailbox scope. Sync, delta
     * processing, workers, the label cache and the label screens all use this instance.
     */
    private val mailboxLabelService: LabelService by lazy {
        LabelService(mailDatabase.getLabelDao(), mailApi(LabelApi::class.java), scope, LabelFetchPreferences(prefix, context), disposables, workQueue)
    }
    /**
     * Keeps folders in the mail database's folder DAO. Almost every sync, task and screen object
     * below is built on this one instance.
     */
    private val folderService: FolderService by lazy {
        FolderService(mailApi(FolderApi::class.java), mailDatabase.getFolderDao(), FolderFetchPreferences(context), disposables)
    }
    private val folderLabelService: FolderLabelService by lazy { FolderLabelService(folderService, disposables) }
    private val mailboxMessageRepository: MessageRepository by lazy { MessageRepository(mailApi(MessageApi::class.java)) }
    /**
     * One DownloadApi instance, shared by the file downloader and MessageAPI.
     */
    private val downloadApi: DownloadApi by lazy { mailApi(DownloadApi::class.java) }
    /**
     * Gets its own MessageInfoRepository over the mail API. ICS handling, attachments and
     * downloads share this downloader.
     */
    private val fileDownloader: FileDownloader by lazy {
        FileDownloader(context, downloadApi, MessageInfoRepository(mailApi(MessageInfoApi::class.java)))
    }
    private val messageApi: MessageAPI by lazy { MessageAPI(mailApi(MessageService::class.java), downloadApi) }
    /**
     * Fetches threads through the message repository and keeps them in the thread DAO. Its folder,
     * label and search collaborators are the same instances every other service receives.
     */
    private val threadSyncService: ThreadSyncService by lazy {
        ThreadSyncService(mailboxMessageRepository, mailDatabase.getThreadDao(), folderSyncStore, searchIndexer, folderService, mailboxLabelService, disposables)
    }
    /**
     * Takes the mail id and the session file utilities, plus an IcsRepository of its own. The
     * message screen builds another IcsRepository over the same DAO and downloader.
     */
    private val messageSyncService: MessageSyncService by lazy {
        MessageSyncService(
            messageApi,
            mailDatabase.getMessageDao(),
            searchIndexer,
            IcsRepository(mailApi(IcsApi::class.java), mailDatabase.getIcsEventDao(), fileDownloader, disposables),
            mailDatabase.getLabelThreadDao(),
            remoteConfigManager,
            folderSyncStore,
            folderService,
            workQueue,
            mailboxSessionFileUtils,
            disposables,
            mailboxLabelService,
            HiveExceptionReporter(),
            fileDownloader,
            mailId,
        )
    }
    /**
     * Keeps delta sync state under the prefix. The data service, delta sync and bulk thread
     * actions all read this one store.
     */
    private val deltaStore: DeltaStore by lazy { DeltaStore(context, prefix) }
    /**
     * Fronts thread and message sync, preferences, the task manager and bulk operations. Creating
     * it also creates the task manager and that manager's subscription that starts a delta sync
     * whenever a task status reaches Ready.
     */
    private val mailboxDataService: DataService by lazy {
        DataService(
            threadSyncService, messageSyncService, mailboxAccountPreferencesService, mailboxTaskManager, BulkOperations(mailApi(BulkApi::class.java)),
            folderService, deltaStore,
        )
    }
    private val trackingStatusStore: TrackingStatusStore by lazy { TrackingStatusStore(context, prefix) }
    private val trackingInfoService: TrackingInfoService by lazy {
        TrackingInfoService(messageApi, mailDatabase.getActivityReceiptDao(), trackingStatusStore, workQueue, disposables)
    }
    /**
     * Given both to delta sync and to the data purger, so both work with the same observer.
     */
    private val latestTxnIdObserver: LatestTxnIdObserver by lazy { LatestTxnIdObserver(mailApi(TxnApi::class.java)) }
    /**
     * Receives deltaDispatcher, so creating it also creates the whole dispatcher tree below and
     * every service that tree needs.
     */
    private val deltaSyncService: DeltaSyncService by lazy {
        DeltaSyncService(mailApi(SyncApi::class.java), deltaDispatcher, deltaStore, latestTxnIdObserver, disposables)
    }
    /**
     * Built from the folder-label and thread services, a dispatcher over periodic message and
     * thread syncers, delta sync, message sync and the folder sync store. The push notifiers and
     * the thread list receive this instance.
     */
    private val folderSyncer: FolderSyncer by lazy {
        FolderSyncer(
            folderLabelService,
            threadSyncService,
            FolderSyncDispatcher(
                PeriodicMessageSyncer(folderService, messageSyncService, disposables),
                PeriodicThreadSyncer(threadSyncService, folderService, disposables),
                mailboxAccountPreferencesService,
            ),
            deltaSyncService,
            messageSyncService,
            folderSyncStore,
            disposables,
        )
    }
    /**
     * Gets the email twice: once as a value read now, and once as a Provider that reads the email
     * getter again on every get().
     */
    private val mailboxContactSyncer: ContactSyncer by lazy {
        ContactSyncer(
            ContactRepository(mailApi(ContactApi::class.java)),
            contactsDatabase.getContactsDao(),
            ContactStore(context, prefix),
            mailboxMailEventReporter,
            DefaultRetry(),
            ContactsBannerStore(context, prefix),
            workQueue,
            remoteConfigManager,
            backgroundMonitor,
            email,
            Provider { email },
            context,
            disposables,
        )
    }
    /**
     * One instance, shared by the folder and label delta processors.
     */
    private val bulkDeltaProcessor: BulkDeltaProcessor by lazy { BulkDeltaProcessor(folderService, threadSyncService) }
    /**
     * Built from five processors, for folders, thread details, email-level settings, contacts and
     * labels, plus the mail database. Creating it therefore creates nearly every sync, preference
     * and feature service in this class.
     */
    private val deltaDispatcher: DeltaDispatcher by lazy {
        DeltaDispatcher(
            FolderDeltaProcessor(folderService, DeleteFolderService(mailDatabase.getFolderDao()), bulkDeltaProcessor, folderLabelService),
            ThreadDetailDeltaProcessor(
                workQueue,
                ThreadDeltaProcessor(threadSyncService, searchIndexer, ThreadNotificationService(folderService, disposables)),
                MessageDetailsProcessor(messageSyncService, searchIndexer),
                messageSyncService,
                mailboxAccountPreferencesService,
                threadSyncService,
                atlasClient,
                syncWorkerStore,
                TrackedReceiptDeltaProcessor(trackingInfoService, trackingStatusStore),
                mailboxLabelService,
                disposables,
            ),
            EmailDeltaProcessor(
                mailboxAccountPreferencesService,
                mailboxFeatureSettingsService,
                emailTemplateService,
                mailboxAliasManager,
                mailboxGmailSyncService,
                mailboxAccountSyncManager,
                CustomActionHandler(workQueue, app.firebaseInstallations()),
                atlasClient,
                smartWriteService,
                disposables,
            ),
            ContactDeltaProcessor(mailboxContactSyncer),
            LabelDeltaProcessor(mailboxLabelService, bulkDeltaProcessor),
            mailDatabase,
        )
    }
    /**
     * Sets the calendar SDK up with its own settings and database under the prefix, and an HTTP
     * client built from the session's API and mail base URLs plus the retrofit module's authorized
     * client. calendarService and the push handler's delta service both come from this one
     * instance.
     */
    private val calendarServices: CalendarServices by lazy {
        val sdk = SdkModule()
        sdk.createSdk(
            sdk.createSettings(context, prefix),
            sdk.createDatabaseDriver(context, prefix),
            sdk.createHttpClient(mailboxSessionStore.apiBaseUrl, mailboxSessionStore.mailBaseUrl, retrofitModule.authorizedClient),
            sdk.createLogger(),
        )
    }
    /**
     * A getter into calendarServices, so any read of it creates the whole calendar SDK.
     */
    private val calendarService: CalendarService get() = calendarServices.calendarService
    private val appointmentService: AppointmentService by lazy { mailApi(BookingApi::class.java) }
    /**
     * One draft store per mailbox, shared by the composer view model, the composer activity and
     * the draft service.
     */
    private val draftStore: DraftStore by lazy { DraftStore() }
    private val messageDraftFactory: MessageDraftFactory by lazy {
        MessageDraftFactory(context, mailboxDataService, messageSyncService, folderService, threadSyncService, mailboxAccountPreferencesService, mailboxAliasManager, remoteConfigManager, email)
    }
    private val attachmentHelper: AttachmentHelper by lazy { AttachmentHelper(fileDownloader, messageSyncService) }
    private val downloadHelper: DownloadHelper by lazy { DownloadHelper(context, fileDownloader, messageSyncService, mailboxSessionFileUtils, disposables, scope) }

    // Notifications and sign-out.
    private val mailboxNotificationHelper: NotificationHelper by lazy { NotificationHelper(context, email, mailId, RequestIdCounter, disposables) }
    /**
     * Both this notifier and the notification helper are given RequestIdCounter itself, so they
     * draw request ids from the same counter.
     */
    private val pushNotifier: PushNotifier by lazy {
        PushNotifier(context, email, mailId, app.sessionListStore(), mailboxNotificationHelper, backgroundMonitor, folderSyncer, RequestIdCounter)
    }
    /**
     * Built from the new-mail, read-receipt, event-reminder, schedule-cancelled and tracking
     * notifiers, plus the calendar SDK's delta service. Reaching it therefore also creates the
     * calendar SDK.
     */
    private val mailboxPushHandler: PushHandler by lazy {
        PushHandler(
            pushNotifier,
            ReadReceiptNotifier(context, email, mailboxContactSyncer, mailboxNotificationHelper, folderSyncer, mailboxFeatureSettingsService, featurePaywallHelper, atlasClient, disposables),
            EventReminderNotifier(context, email, mailId, mailboxNotificationHelper),
            ScheduleCancelledNotifier(context, email, mailboxNotificationHelper, mailboxDataService),
            AdvancedTrackingNotifier(context, email, mailboxContactSyncer, mailboxNotificationHelper, folderSyncer, mailboxFeatureSettingsService, disposables),
            calendarServices.deltaService,
        )
    }
    private val mailboxPushTokenRegistrar: PushTokenRegistrar by lazy {
        PushTokenRegistrar(PushSender(mailApi(PushSettingsService::class.java)), PushTokenStore(context, prefix), app.mailFirebaseMessaging(), disposables)
    }
    /**
     * Receives the retrofit module's own network error interceptor, the mail id and type, the work
     * queue, both databases and the calendar SDK. Because build() creates this service at once,
     * all of those are created then too.
     */
    private val mailboxLogoutService: LogoutService by lazy {
        LogoutService(
            retrofitModule.networkErrorInterceptor,
            mailId,
            sessionsManager,
            ApiCaller(mailApi(ApiService::class.java)),
            mailboxNotificationHelper,
            mailboxSessionFileUtils,
            disposables,
            workQueue,
            scope,
            mailType,
            mailDatabase,
            contactsDatabase,
            calendarServices,
            context,
            app.preAuthEventManager(),
            email,
        )
    }
    /**
     * Given the folder, thread, message, search, label, preference, tracking, delta and account
     * services, together with the retrofit module's network error interceptor.
     */
    private val mailboxClientDataPurger: ClientDataPurger by lazy {
        ClientDataPurger(
            folderService,
            threadSyncService,
            messageSyncService,
            searchIndexer,
            mailboxLabelService,
            latestTxnIdObserver,
            mailboxAccountPreferencesService,
            trackingInfoService,
            deltaSyncService,
            disposables,
            mailboxAccountSyncManager,
            retrofitModule.networkErrorInterceptor,
        )
    }
    private val mailboxCacheProvider: CacheProvider by lazy {
        CacheProvider(mailboxAccountSyncManager, mailboxAccountPreferencesService, mailboxFeatureSettingsService, mailboxLabelService, mailboxPartnerInfoManager)
    }
    private val templateApplier: TemplateApplier by lazy { TemplateApplier(context, mailboxSessionStore) }

    /** The workers of the mailbox's background work, by worker class. */
    private val mailboxMultiWorkerFactory: MultiWorkerFactory by lazy {
        // Wraps a constructor lambda. Each get() of the Provider returns a new TypedWorkerFactory,
        // and the worker itself is built only when that factory is called with a context and
        // parameters.
        fun <T : ListenableWorker> worker(create: (Context, androidx.work.WorkerParameters) -> T): Provider<TypedWorkerFactory<out ListenableWorker>> =
            Provider { TypedWorkerFactory { appContext, parameters -> create(appContext, parameters) } }
        // Sixteen entries keyed by worker class; a worker class not in this map has no factory
        // here. Each lambda reads its services only when a worker is built, so CelloRewardsWorker
        // creates celloService then, if nothing has yet.
        MultiWorkerFactory(mapOf(
            SyncThreadsWorker::class.java to worker { c, p -> SyncThreadsWorker(messageSyncService, searchIndexer, threadSyncService, folderService, syncWorkerStore, c, p) },
            SyncThreadWorker::class.java to worker { c, p -> SyncThreadWorker(messageSyncService, searchIndexer, threadSyncService, folderService, c, p) },
            SyncMessageWorker::class.java to worker { c, p -> SyncMessageWorker(messageSyncService, syncWorkerStore, c, p) },
            EmailTemplateWorker::class.java to worker { c, p -> EmailTemplateWorker(emailTemplateService, c, p) },
            FetchActivityReceiptsWorker::class.java to worker { c, p -> FetchActivityReceiptsWorker(c, p, trackingInfoService) },
            LocalFileCleaner::class.java to worker { c, p -> LocalFileCleaner(messageSyncService, mailboxSessionFileUtils, remoteConfigManager, c, p) },
            UploadContactWorker::class.java to worker { c, p -> UploadContactWorker(mailboxContactSyncer, c, p) },
            LookupContactWorker::class.java to worker { c, p -> LookupContactWorker(mailboxContactSyncer, c, p) },
            FetchLabelWorker::class.java to worker { c, p -> FetchLabelWorker(mailboxLabelService, c, p) },
            PartnerInfoWorker::class.java to worker { c, p -> PartnerInfoWorker(mailboxPartnerInfoManager, c, p) },
            FetchPreferencesWorker::class.java to worker { c, p -> FetchPreferencesWorker(mailboxAccountPreferencesService, c, p) },
            FeatureSettingsWorker::class.java to worker { c, p -> FeatureSettingsWorker(mailboxFeatureSettingsService, c, p) },
            FetchNudgeInfoWorker::class.java to worker { c, p -> FetchNudgeInfoWorker(c, p, mailboxNudgeInfoFetcher) },
            SyncActivityReceiptWorker::class.java to worker { c, p -> SyncActivityReceiptWorker(trackingInfoService, c, p) },
            PushLogWorker::class.java to worker { c, p -> PushLogWorker(app.feedbackLogUploader(), remoteConfigManager, app.webhookApi(), email, c, p) },
            CelloRewardsWorker::class.java to worker { c, p -> CelloRewardsWorker(celloService, scope, c, p) },
        ))
    }

    // View models and the factories of the screens.
    private val createEventViewModelProvider = Provider { CreateEventViewModel(context, email, calendarService) }
    private val featurePaywallLauncher: FeaturePaywallLauncher by lazy { FeaturePaywallLauncher() }
    /**
     * The message and thread action handlers both receive the task manager. The message screen,
     * the notification receiver, the thread list and the bulk handler share this one router.
     */
    private val threadActionsRouter: ThreadActionsRouter by lazy {
        ThreadActionsRouter(
            MessageActionsHandler(mailboxTaskManager, folderService, messageSyncService),
            ThreadActionsHandler(mailboxTaskManager, folderService, messageSyncService),
            mailboxAccountPreferencesService,
        )
    }
    /**
     * The SendTaskMonitor is created once, together with the factory, and every controller the
     * factory makes shares it. The lifecycle owner, view and activity callbacks belong to each
     * controller.
     */
    private val undoSnackbarControllerFactory: UndoSnackbarController.Factory by lazy {
        val sendTaskMonitor = SendTaskMonitor(taskEventsPublisher, mailboxDataService, messageSyncService, mailboxAccountPreferencesService, disposables)
        object : UndoSnackbarController.Factory {
            override fun create(
                lifecycleOwner: androidx.lifecycle.LifecycleOwner,
                snackbarViewProvider: () -> android.view.View,
                startActivityCallback: (android.content.Intent) -> Unit,
            ) = UndoSnackbarController(
                taskEventsPublisher, sendTaskMonitor, mailboxMailEventReporter, remoteConfigManager, mailboxFeatureSettingsService, context, accountId,
                lifecycleOwner, snackbarViewProvider, startActivityCallback,
            )
        }
    }
    private val threadItemViewModelFactory: ThreadViewModels.ThreadItemViewModelFactory by lazy {
        ThreadViewModels.ThreadItemViewModelFactory(context)
    }
    /**
     * A Provider, not a lazy value: each get() builds a new ThreadListViewModel, with a new
     * ThreadSieveRepository, over the shared services.
     */
    private val threadListViewModelProvider = Provider {
        ThreadListViewModel(
            folderLabelService,
            folderService,
            ThreadSieveRepository(mailboxDataService, folderSyncer, mailboxAccountPreferencesService),
            folderSyncer,
            accountStore,
            ThreadListViewModel.Preferences(),
            mailboxGmailSyncService,
            featurePaywallHelper,
            mailboxMailEventReporter,
            mailboxNudgeInfoFetcher,
        )
    }
    /**
     * The generated factory takes Providers, and each lambda reads its value at get() time. The
     * first-login flag is therefore read from the session store when a view model is made, not
     * when this factory is.
     */
    private val upgradePlanViewModelFactory by lazy {
        UpgradePlanDelegate.create(
            UpgradePlanViewModel_Factory.create(
                Provider { context }, Provider { email }, Provider { mailboxFeatureSettingsService }, Provider { mailboxMailEventReporter },
                Provider { mailboxSessionStore.firstLoginOnTitan }, Provider { featurePaywallHelper }, Provider { smartWriteService },
                Provider { AppBuildConfig.getProduct() },
            )
        )
    }
    /**
     * Built the same way as the upgrade factory, with the tracking service added. It is created
     * once, and its get() is called at each paywall dialog injection.
     */
    private val featurePaywallViewModelFactory by lazy {
        FeaturePaywallDelegate.create(
            FeaturePaywallViewModel_Factory.create(
                Provider { featurePaywallHelper }, Provider { context }, Provider { mailboxSessionStore.firstLoginOnTitan },
                Provider { AppBuildConfig.getProduct() }, Provider { mailboxMailEventReporter }, Provider { trackingInfoService },
                Provider { smartWriteService },
            )
        )
    }
    private val alternateEmailViewModelFactory by lazy {
        AlternateEmailDelegate.create(
            AlternateEmailViewModel_Factory.create(
                Provider { context }, Provider { mailboxAccountSyncManager }, Provider { mailboxMailEventReporter }, Provider { email }, Provider { sessionsManager },
            )
        )
    }

    /**
     * The referral service over the mail API, sharing the mailbox scope, work queue and partner
     * info manager. The worker map, the home fragment and the home activity share it.
     */
    private val celloService: CelloService by lazy {
        CelloService(mailApi(CelloApi::class.java), CelloStorePreferences(context, prefix), scope, workQueue, remoteConfigManager, mailboxPartnerInfoManager)
    }
    /** The account's web menu (the labs page), for the mailbox's tabs. */
    private val menuActionHandler = object : MenuActionHandler {
        // Logs first, then opens the labs page with accountId where the customer graph uses
        // customerId. An empty remote labsUrl falls back to the build's value.
        override fun openMenu(context: Context, source: MenuSource) {
            mailboxSuiteEventManager.logEvent("Mobile menu")
            val labsUrl = remoteConfigManager.labsUrl.ifEmpty { AppBuildConfig.labsUrl }
            Navigator.openUrl(context, "$labsUrl/?utm_source=${source.name.lowercase()}&accountId=$accountId")
        }
    }
    /**
     * One Provider shared by the site, calendar and thread screens. Each get() reads the display
     * name from the account sync manager at that moment.
     */
    private val accountMenuViewModelProvider = Provider { MenuDetailsViewModel(mailboxSuiteEventManager, StaticMenuDetails(email, mailboxAccountSyncManager.getDisplayName())) }

    // MainComponent's getters.
    override fun getDatabase(): MailDatabase = mailDatabase
    /**
     * Each getter returns the shared lazy instance, creating it and everything it needs on the
     * first call.
     */
    override fun getTaskManager(): TaskManager = mailboxTaskManager
    override fun getLogoutService(): LogoutService = mailboxLogoutService
    override fun getMultiWorkerFactory(): MultiWorkerFactory = mailboxMultiWorkerFactory
    override fun getPartnerInfoManager(): PartnerInfoManager = mailboxPartnerInfoManager
    override fun getSuiteEventManager(): SuiteEventManager = mailboxSuiteEventManager
    override fun getThreadPool(): TemplateApplier = templateApplier
    override fun getAccountSyncManager(): AccountSyncManager = mailboxAccountSyncManager
    override fun getContactSyncer(): ContactSyncer = mailboxContactSyncer
    override fun getCacheProvider(): CacheProvider = mailboxCacheProvider
    override fun getAliasManager(): AliasManager = mailboxAliasManager
    override fun getTracker(): TaskStatusTracker = taskStatusTracker
    override fun getAnalytics(): Analytics = mailboxAnalytics
    override fun getFeatureFlags(): SessionStore = mailboxSessionStore
    override fun getSyncPinnedUseCase(): SyncPinnedUseCase = mailboxSyncPinnedUseCase
    override fun getNotificationHelper(): NotificationHelper = mailboxNotificationHelper
    override fun getClientDataPurger(): ClientDataPurger = mailboxClientDataPurger
    override fun getMessageRepository(): MessageRepository = mailboxMessageRepository
    override fun getLabelService(): LabelService = mailboxLabelService
    /**
     * Unlike the getters around it, builds a new ApiCaller on every call.
     */
    override fun getMailClient(): ApiCaller = ApiCaller(mailApi(ApiService::class.java))
    override fun getSearchIndex(): SearchIndexer = searchIndexer
    override fun getGmailSyncService(): GmailSyncService = mailboxGmailSyncService
    override fun getPushHandler(): PushHandler = mailboxPushHandler
    override fun getPushTokenRegistrar(): PushTokenRegistrar = mailboxPushTokenRegistrar
    override fun getNudgeInfoFetcher(): NudgeInfoFetcher = mailboxNudgeInfoFetcher
    override fun getDataService(): DataService = mailboxDataService
    override fun getMailEventReporter(): MailEventReporter = mailboxMailEventReporter
    override fun getSessionStore(): SessionStore = mailboxSessionStore
    override fun getAccountPreferencesService(): AccountPreferencesService = mailboxAccountPreferencesService
    override fun getFeatureSettingsService(): FeatureSettingsService = mailboxFeatureSettingsService
    override fun getAppRatingService(): AppRatingService = mailboxAppRatingService
    override fun getDnsBannerConfigService(): DnsBannerConfigService = mailboxDnsBannerConfigService
    override fun getUserStore(): AccountStore = accountStore

    // BaseComponent (SessionAccount, SuiteComponent).
    override fun getAuthToken(): AccountSyncManager = mailboxAccountSyncManager
    /**
     * Both email getters and getUserName return the email getter's value, read from the store on
     * each call.
     */
    override fun getEmailAddress(): String = email
    override fun getAccountEmail(): String = email
    override fun getSyncManager(): DeltaSyncService = deltaSyncService
    override fun getSessionFileUtils(): SessionFileUtils = mailboxSessionFileUtils
    override fun getContextProvider(): WorkerFactory = mailboxMultiWorkerFactory
    override fun getNotificationManager(): LogoutService = mailboxLogoutService
    override fun getHttpClient(): GmailSyncService = mailboxGmailSyncService
    override fun getUserName(): String = email
    /**
     * The domain is extracted from that same email on every call.
     */
    override fun getPrimaryDomain(): String = extractDomain(email)
    /**
     * Converted from accountStore on each call, so it reflects what the store holds at that
     * moment.
     */
    override fun getAccountInfo(): AccountInfo? = accountStore.toAccountInfo()
    override fun getLogger(): SuiteEventManager = mailboxSuiteEventManager

    // Tasks: what the mailbox's screens ask of the server, queued and sent in order.
    private val taskStatusTracker: TaskStatusTracker by lazy { TaskStatusTracker() }
    /**
     * Built on the one status tracker that the task manager, its queue manager and the
     * Ready-status subscription also use.
     */
    private val taskEventsPublisher: TaskEventsPublisher by lazy { TaskEventsPublisher(taskStatusTracker) }
    private val draftService: DraftService by lazy { DraftService(mailApi(DraftApi::class.java), draftStore) }
    /**
     * Builds one TaskStore under the prefix; the normal queue and the undoable queue share it. The
     * store and the batch handler each get their own deserializer instance.
     */
    private val mailboxTaskManager: TaskManager by lazy {
        val taskStore = to.go.torvonex.queue.TaskStore(context, prefix, to.go.lorronia.service.tasks.TaskDeserializerImpl())
        val taskQueue = TaskQueue(taskStore)
        val batchTaskHandler = BatchTaskHandler(mailApi(QueueApi::class.java), to.go.lorronia.service.tasks.TaskDeserializerImpl())
        val messageFolderMover = MessageFolderMover(messageSyncService, folderService)
        val threadFolderManager = ThreadFolderManager(threadSyncService, folderService)
        // Each task class maps to one handler; a task class with no entry has no handler here.
        // Thread handlers share one ThreadFolderManager and message handlers one
        // MessageFolderMover, so both kinds work through the same objects.
        TaskManager(
            backgroundMonitor,
            TaskQueueManager(taskQueue, UndoableTaskQueue(taskStore), taskStatusTracker, remoteConfigManager, disposables),
            TaskScheduler(taskQueue),
            batchTaskHandler,
            taskStatusTracker,
            mapOf(
                BatchRequestTask::class.java to batchTaskHandler,
                MoveThreadTask::class.java to MoveThreadTaskHandler(threadFolderManager, threadSyncService, folderService),
                DeleteThreadTask::class.java to DeleteThreadTaskHandler(threadFolderManager, threadSyncService, folderService),
                MoveMessageTask::class.java to MoveToFolderTaskHandler(messageFolderMover, performanceTracker),
                PermanentDeleteThreadTask::class.java to PermanentDeleteThreadsHandler(threadFolderManager),
                UpdateThreadReadStateTask::class.java to MarkThreadsReadTask(threadFolderManager),
                UpdateThreadStarStateTask::class.java to ThreadStarTaskHandler(threadSyncService),
                UpdateMessageReadStateTask::class.java to MessageReadStateTask(messageFolderMover),
                SendDraftTask::class.java to SendDraftTaskHandler(draftService, SendHelper(messageSyncService, threadSyncService)),
                MessageBannerTask::class.java to MessageBannerTaskHandler(
                    messageFolderMover, performanceTracker, mailboxMailEventReporter, folderService, messageSyncService, threadFolderManager,
                ),
                DraftTaskParams::class.java to CreateDraftTask(draftService, messageSyncService, threadSyncService, email),
                DeleteDraftTask::class.java to DeleteDraftTaskHandler(
                    context, messageSyncService, threadSyncService, draftService, folderService, mailDatabase,
                ),
                EventTask::class.java to AttachmentUploader(messageSyncService, mailboxMailEventReporter, app.fileUploader(), mailApi(FileUploadApi::class.java)),
                ScheduleMessageTask::class.java to MessageScheduler(messageSyncService, draftService, SendHelper(messageSyncService, threadSyncService)),
                ToggleThreadPinTask::class.java to ThreadPinTaskHandler(threadFolderManager),
                ApplyThreadLabelTask::class.java to ApplyThreadLabelTaskHandler(threadFolderManager),
                ApplyMessageLabelTask::class.java to MessageSyncTaskHandler(messageFolderMover),
                UpdateMessagePriorityTask::class.java to UpdateMessagePriorityHandler(messageFolderMover),
                UpdateThreadPriorityTask::class.java to UpdateThreadPriorityHandler(messageFolderMover),
                ToggleMessagePinTask::class.java to MessagePinToggleTask(messageFolderMover),
                SyncTask::class.java to StarMessageTask(messageFolderMover),
                PermanentDeleteMessageTask::class.java to DeleteMessagesTaskHandler(messageFolderMover),
                DeleteMessageTask::class.java to MoveToTrashTaskHandler(messageFolderMover, folderService, performanceTracker),
            ),
            disposables,
        ).also {
            // What the server carried out comes back through its deltas: a thread that a list fetch showed
            // where it was before (its move still waiting out the undo time) ends where the server put it.
            taskStatusTracker.observeStatuses().filter { it.state == UiState.Ready }.subscribe { deltaSyncService.sync() }.let(disposables::add)
        }
    }
    private val mailboxSyncPinnedUseCase: SyncPinnedUseCase by lazy {
        SyncPinnedUseCase(mailboxAccountPreferencesService, SyncWorkerStore(context, prefix), workQueue, folderService, disposables)
    }

    // ScreenNavigator.
    override fun openSwitchAccountDialog(fragment: SwitchAccountDialogFragment) {
        // Gets its attributes from sessionAttributes, the same instance the event builders use.
        fragment.switchAccountDialogViewModelProvider = Provider {
            to.go.bratanix.account.SwitchAccountDialogViewModel(
                sessionsManager, mailboxSuiteEventManager, app.mailSessionManager(), app.refreshBundleService(), sessionAttributes,
            )
        }
        fragment.email = email
    }

    /**
     * Gives the view model the partner info manager, the referral service and this mailbox's menu
     * handler.
     */
    override fun openHome(fragment: HomeFragment) {
        HomeFragmentInjector.injectSessionManager(fragment, sessionsManager)
        HomeFragmentInjector.injectDisposables(fragment, io.reactivex.disposables.CompositeDisposable()) // its own: BaseFragment disposes it with the view
        HomeFragmentInjector.injectViewModelProvider(fragment, Provider {
            HomeViewModel(mailboxPartnerInfoManager, celloService, menuActionHandler, mailboxSuiteEventManager)
        })
    }

    override fun openNeoSite(fragment: NeoSiteFragment) {
        // Resolves site URLs from the account id, email, session, account sync manager and stored
        // bundle info. The domain passed is everything after the first '@', so x@y gives y, and an
        // email without '@' is passed whole.
        fragment.neoSiteFragmentViewModelProvider = Provider {
            NeoSiteFragmentViewModel(
                ContentUrlResolver(accountId, email, mailboxSessionStore.session, mailboxAccountSyncManager, bundleInfoStore), mailboxSuiteEventManager,
                email.substringAfter('@'),
            )
        }
        fragment.accountMenuViewModelProvider = accountMenuViewModelProvider
        fragment.remoteConfigManager = remoteConfigManager
    }

    override fun openHomeActivity(activity: HomeActivity) {
        activity.sslFailureAlertViewModelProvider = Provider {
            SslFailureAlertViewModel(context, SslFailureTracker(context), remoteConfigManager, sessionsManager)
        }
        // Unlike the customer graph, passes the mailbox's bundleTabsProvider and its email.
        activity.homeActivityViewModelProvider = Provider {
            HomeActivityViewModel(
                sessionsManager.currentSession,
                bundleTabsProvider,
                mailboxPartnerInfoManager,
                to.go.bratanix.feedback.SessionScopedFeedbackReporter(sessionsManager, mailboxSuiteEventManager),
                mailboxSuiteEventManager,
                email,
                celloService,
            )
        }
        activity.appAutoStartSettingsHelper = AutoStartProvider().createAutoStartHelper(context)
        activity.celloService = celloService
        activity._suiteEventManager = mailboxSuiteEventManager
    }

    // Members-injection of the mailbox's screens.
    override fun injectComposerActivity(composerActivity: ComposerActivity) {
        // The factory takes the three flags at create time. Everything else is the mailbox's
        // shared services, except that each view model gets a new ContactsBannerStore and
        // SignatureNudgeStore.
        composerActivity.viewModelFactory = object : ComposerViewModel.Factory {
            override fun create(isContactsPermissionActionTaken: Boolean, isTestEmailFlow: Boolean, isContactsPermissionGiven: Boolean) =
                ComposerViewModel(
                    mailboxDataService, messageSyncService, mailboxSessionStore, mailboxDnsBannerConfigService, mailboxAccountPreferencesService, performanceTracker,
                    mailboxMailEventReporter, draftStore, attachmentHelper, featurePaywallHelper, mailboxFeatureSettingsService, emailTemplateService,
                    mailboxAliasManager, context, email, mailboxSessionFileUtils, messageDraftFactory, ContactsBannerStore(context, prefix),
                    mailboxContactSyncer, SignatureDesignerUseCase(SignatureNudgeStore(context, prefix)), attributeService,
                    clockProvider, mailboxPartnerInfoManager, isContactsPermissionActionTaken, isTestEmailFlow, isContactsPermissionGiven,
                )
        }
        composerActivity.draftFactory = messageDraftFactory
        composerActivity.draftSourceStore = draftStore
    }

    override fun injectSearchActivity(searchActivity: SearchActivity) {
        searchActivity.searchActivityViewModelProvider = Provider {
            SearchViewModel(searchIndexer, threadSyncService, messageSyncService, folderService, mailboxDataService, mailboxAccountPreferencesService)
        }
        // Each search activity gets a new ThreadItemViewModelProvider wrapping the shared item
        // factory. The undo factory is the same one the thread list and read-receipts screens get.
        searchActivity.threadItemViewModelContainer = ThreadItemViewModelProvider(threadItemViewModelFactory)
        searchActivity.taskEventsHandlerFactory = undoSnackbarControllerFactory
        searchActivity.accountPreferencesService = mailboxAccountPreferencesService
        searchActivity.email = email
    }

    override fun injectMessageActivity(messageActivity: MessageActivity) {
        // Each view model gets a new IcsRepository, ReminderService and
        // DownloadBroadcastReceiverHandler; every other argument is shared.
        messageActivity.viewModelFactory = object : MessageActivityViewModel.Factory {
            override fun create(modelProperties: MessageModelProperties) = MessageActivityViewModel(
                context, mailboxDataService, IcsRepository(mailApi(IcsApi::class.java), mailDatabase.getIcsEventDao(), fileDownloader, disposables),
                messageSyncService, threadSyncService, draftService, mailboxMailEventReporter, ReminderService(mailApi(ReminderApi::class.java)),
                labelsFeatureCache, mailboxFeatureSettingsService,
                DownloadBroadcastReceiverHandler(context, downloadHelper), accountId, mailboxAccountSyncManager, threadActionsRouter,
                mailboxAccountPreferencesService, app.appRatingsBackgroundChecker(), featurePaywallHelper, atlasClient, taskEventsPublisher,
                folderLabelService, folderService, attachmentHelper, modelProperties,
            )
        }
        messageActivity.actionsHandler = threadActionsRouter
        messageActivity.medusaEventManager = mailboxMailEventReporter
        messageActivity.performanceTracker = performanceTracker
        // The thread's message rows: expanded ones with their row models and web view client, collapsed ones.
        messageActivity.messageItemViewHolderFactory = object : MessageItemViewHolder.ViewHolderFactory {
            // Called once per expanded row. Each holder gets new view-model factories and a new
            // web view client factory, all closing over the shared services.
            override fun create(
                binding: MessageItemBinding,
                scheduledMessageOptionsClickListener: ThreadMessageAdapter.ItemActionListener,
                messageExpansionListener: ThreadMessageAdapter.ExpandListener,
                fetchInlineImages: (Message) -> io.reactivex.Single<List<InlineImgRes>>,
                pageFinishedListener: (Int) -> Unit,
            ) = MessageItemViewHolder(
                object : FollowUpReminderViewModel.Factory {
                    override fun create(messageUi: UiMessage, followupReminderClickListener: Function4<String, String, Boolean, Boolean, Unit>) =
                        FollowUpReminderViewModel(folderService, messageUi, followupReminderClickListener)
                },
                ReadReceiptViewModel.Factory(), MessageItemViewModel.Factory(featurePaywallHelper),
                ScheduledMessageViewModel.Factory(),
                object : CalendarInviteMessageViewModel.Factory {
                    override fun create(message: Message, icsEvent: IcsEvent, inviteInteractionListener: MessageItemViewHolder.InviteInteractionListener) =
                        CalendarInviteMessageViewModel(mailboxMailEventReporter, email, context, message, icsEvent, inviteInteractionListener)
                },
                WarningBannerViewModel.Factory(),
                object : MessageWebViewClient.Factory {
                    override fun create(holder: MessageItemViewHolder, callback: (Int) -> Unit) =
                        MessageWebViewClient(InlineImageInterceptor(context), holder, callback)
                },
                performanceTracker, binding, scheduledMessageOptionsClickListener, messageExpansionListener, fetchInlineImages, pageFinishedListener,
            )
        }
        messageActivity.messagePartialItemViewHolderFactory = PartialMessageItemViewHolder.ViewHolderFactory()
    }

    override fun injectMailSettingsFragment(mailSettingsFragment: MailSettingsFragment) {
        mailSettingsFragment.accountPreferencesService = mailboxAccountPreferencesService
    }

    /**
     * createEventViewModelProvider is one Provider, but each get() builds a new
     * CreateEventViewModel. The event activity and its dialogs and fragments share the Provider,
     * not the view model.
     */
    override fun injectCreateEventActivity(createEventActivity: CreateEventActivity) {
        createEventActivity.viewModelProvider = createEventViewModelProvider
    }

    override fun injectCreateEventGuestAccessDialog(createEventGuestAccessDialog: CreateEventGuestAccessDialog) {
        createEventGuestAccessDialog.viewModelProvider = createEventViewModelProvider
    }

    override fun injectManageLabelsFragment(manageLabelsFragment: ManageLabelsFragment) {
        manageLabelsFragment.viewmodelFactory = object : ManageLabelsViewModel.ManageLabelsViewModelFactory {
            override fun create(threadId: Long, messageId: String, isSearchSource: Boolean) = ManageLabelsViewModel(
                context, labelsFeatureCache, threadSyncService, messageSyncService,
                mailboxLabelService, mailboxAccountPreferencesService, threadId, messageId, isSearchSource, mailboxMailEventReporter, folderLabelService,
            )
        }
    }

    /**
     * Uses the same router as the screens, and the push notifier for new mail.
     */
    override fun injectNotificationBroadcastReceiver(broadcastReceiver: NotificationBroadcastReceiver) {
        broadcastReceiver.actionsHandler = threadActionsRouter
        broadcastReceiver.newEmailNotificationHandler = pushNotifier
    }

    override fun injectAdvancedTrackingDetailActivity(advancedTrackingDetailActivity: AdvancedTrackingDetailActivity) {
        advancedTrackingDetailActivity.viewModelFactory = object : to.go.bratanix.AdvancedTrackingDetailViewModel.Factory {
            override fun create(messageId: String, isSourceMessageLevel: Boolean, messageHeaderId: String?) =
                to.go.bratanix.AdvancedTrackingDetailViewModel(
                    context, trackingInfoService, mailboxContactSyncer, featurePaywallHelper, atlasClient, messageId, isSourceMessageLevel, messageHeaderId,
                )
        }
    }

    override fun injectFollowupReminderDialog(followupReminderDialog: FollowupReminderDialog) {
        followupReminderDialog.viewModelProvider = Provider { FollowupReminderViewModel(mailApi(FollowupReminderApi::class.java)) }
    }

    override fun injectChangeCategoryDialog(changeCategoryDialog: ChangeCategoryDialog) {
        changeCategoryDialog.medusaEventManager = mailboxMailEventReporter
        changeCategoryDialog.remoteConfigManager = remoteConfigManager
    }

    override fun injectChangePasswordActivity(changePasswordActivity: ChangePasswordActivity) {
        // The only endpoint here taken from mailApiOwnErrors rather than mailApi.
        changePasswordActivity.viewModelProvider = Provider { ChangePasswordViewModel(context, retrofitModule.mailApiOwnErrors(PasswordApi::class.java)) }
    }

    /**
     * Each get() makes a view model whose data source factory creates a new
     * CalendarEventDataSource per call, running in the mailbox scope.
     */
    override fun injectCalendarFragment(calendarFragment: CalendarFragment) {
        calendarFragment.calendarHomeActivityViewModelProvider = Provider {
            CalendarFragmentViewModel(
                calendarService,
                object : CalendarEventDataSource.CalendarEventDataSourceFactory {
                    override fun create(calendarIds: List<String>, initialDate: java.util.Date) =
                        CalendarEventDataSource(calendarService, scope, calendarIds, initialDate)
                },
                backgroundMonitor,
            )
        }
        calendarFragment.accountMenuViewModelProvider = accountMenuViewModelProvider
        calendarFragment.calendarListAdapterFactory = object : CalendarDrawerAdapter.Factory {
            override fun create(drawerAdapter: DrawerAdapter) = CalendarDrawerAdapter(context, drawerAdapter)
        }
        calendarFragment.calendarEventViewModelFactory = object : EventItemViewModel.Factory {
            override fun create(event: CalendarEvent) = EventItemViewModel(context, email, event)
        }
        calendarFragment.medusaEventManager = mailboxMailEventReporter
        calendarFragment._suiteEventManager = mailboxSuiteEventManager
    }

    override fun injectCreateEventRepeatDialog(createEventRepeatDialog: CreateEventRepeatDialog) {
        createEventRepeatDialog.viewModelProvider = createEventViewModelProvider
    }

    override fun injectCreateEventRepeatCustomFragment(createEventRepeatCustomFragment: CreateEventRepeatCustomFragment) {
        createEventRepeatCustomFragment.viewModelProvider = createEventViewModelProvider
    }

    override fun injectCreateEventSelectCalendarDialog(createEventSelectCalendarDialog: CreateEventSelectCalendarDialog) {
        createEventSelectCalendarDialog.viewModelProvider = createEventViewModelProvider
    }

    override fun injectCreateEventAddGuestFragment(createEventAddGuestFragment: CreateEventAddGuestFragment) {
        createEventAddGuestFragment.viewModelProvider = createEventViewModelProvider
    }

    override fun injectAddFolderDialog(addFolderDialog: AddFolderDialog) {
        addFolderDialog.viewModelProvider = Provider { CreateFolderViewModel(folderService, mailboxMailEventReporter) }
    }

    override fun injectAlternateEmailActivity(alternateEmailActivity: AlternateEmailActivity) {
        // alternateEmailViewModelFactory is created once, and its get() is called at each
        // injection.
        AlternateEmailActivityInjector.injectPresenter(alternateEmailActivity, alternateEmailViewModelFactory.get())
    }

    override fun injectCalendarEventDetailActivity(calendarEventDetailActivity: CalendarEventDetailActivity) {
        calendarEventDetailActivity.viewModelProvider = Provider {
            CalendarEventDetailViewModel(context, email, calendarService, appointmentService, mailboxAccountSyncManager, mailboxMailEventReporter)
        }
    }

    override fun injectAddGmailAccountFragment(addGmailAccountFragment: AddGmailAccountFragment) {
        // Unlike the other delegate-built factories, this one is rebuilt on every injection.
        AddGmailAccountFragmentInjector.injectPresenter(
            addGmailAccountFragment,
            AddGmailAccountDelegate.create(
                AddGmailAccountFactory.create(
                    Provider { sessionsManager }, Provider { mailboxMailEventReporter }, Provider { mailboxGmailSyncService }, Provider { folderService }, Provider { email },
                )
            ).get(),
        )
    }

    override fun injectAddGmailAccountSelectionFragment(addGmailAccountSelectionFragment: AddGmailAccountSelectionFragment) {
        addGmailAccountSelectionFragment.email = email
        addGmailAccountSelectionFragment.sessionsManager = sessionsManager
        addGmailAccountSelectionFragment.medusaEventManager = mailboxMailEventReporter
    }

    override fun injectPaidFeatureDialogFragment(paidFeatureDialogFragment: PaidFeatureDialogFragment) {
        paidFeatureDialogFragment.featurePaywallHelper = featurePaywallHelper
        paidFeatureDialogFragment.featurePaywallDialogBuilder = featurePaywallLauncher
    }

    override fun injectGlobalReadReceiptsActivity(globalReadReceiptsActivity: GlobalReadReceiptsActivity) {
        globalReadReceiptsActivity.globalReadReceiptsViewModelProvider = Provider {
            GlobalReadReceiptsViewModel(context, mailboxAccountPreferencesService, mailboxMailEventReporter, trackingInfoService, featurePaywallHelper, atlasClient, mailboxContactSyncer, email)
        }
        globalReadReceiptsActivity.taskEventsHandlerFactory = undoSnackbarControllerFactory
        globalReadReceiptsActivity.medusaEventManager = mailboxMailEventReporter
    }

    override fun injectSwipeSettingsFragment(swipeSettingsFragment: SwipeSettingsFragment) {
        swipeSettingsFragment.medusaEventManager = mailboxMailEventReporter
    }

    override fun injectAbComposerHookFragment(abComposerHookFragment: AbComposerHookFragment) {
        abComposerHookFragment.viewModelProvider = Provider {
            AbComposerViewModel(
                appointmentService, mailboxMailEventReporter, mailboxPartnerInfoManager, mailboxFeatureSettingsService, email, accountId,
                AppBuildConfig.getProduct(), featurePaywallHelper, mailboxSessionStore.firstLoginOnTitan,
            )
        }
    }

    override fun injectSmartWriteFragment(fragment: SmartWriteFragment) {
        fragment.viewModelFactory = object : SmartWriteViewModel.ViewModelFactory {
            override fun create(threadId: Long) = SmartWriteViewModel(
                context, smartWriteService, clockProvider, attributeService, mailboxMailEventReporter, featurePaywallHelper, threadId,
                mailboxSessionStore.firstLoginOnTitan,
            )
        }
    }

    override fun injectViewFullMessageFragment(viewFullMessageFragment: ViewFullMessageFragment) {
        ViewFullMessageFragmentInjector.injectPresenter(viewFullMessageFragment, object : ViewFullMessageViewModel.Factory {
            override fun create(messageId: String, messageHeaderId: String, isLongBody: Boolean) =
                ViewFullMessageViewModel(messageSyncService, attachmentHelper, mailboxSessionFileUtils, messageId, messageHeaderId, isLongBody)
        })
        ViewFullMessageFragmentInjector.injectViewModelFactory(viewFullMessageFragment, object : InlineImageWebViewClient.Factory {
            override fun create(onPageFinished: () -> Unit) = InlineImageWebViewClient(InlineImageInterceptor(context), onPageFinished)
        })
    }

    override fun injectCalendarReminderTimeDialog(calendarReminderTimeDialog: CalendarReminderTimeDialog) {
        CalendarReminderTimeDialogInjector.injectPresenter(calendarReminderTimeDialog, object : CalendarReminderViewModel.ViewModelFactory {
            override fun create(minutesBefore: Int) = CalendarReminderViewModel(minutesBefore)
        })
    }

    /**
     * One factory shared by the signature nudge and the switch-signature dialog. The nudge always
     * asks for forReplyOrForward false.
     */
    private val switchSignatureViewModelFactory = object : SwitchSignatureViewModel.ViewModelFactory {
        override fun create(forReplyOrForward: Boolean) =
            SwitchSignatureViewModel(mailboxAccountPreferencesService, mailboxMailEventReporter, mailboxFeatureSettingsService, forReplyOrForward)
    }

    override fun injectSignatureDesignerNudge(signatureDesignerNudge: SignatureDesignerNudge) {
        signatureDesignerNudge.viewModelProvider = Provider { switchSignatureViewModelFactory.create(false) }
    }

    override fun injectPaidFeatureFragment(paidFeatureFragment: PaidFeatureFragment) {
        paidFeatureFragment.featurePaywallHelper = featurePaywallHelper
        paidFeatureFragment.featurePaywallDialogBuilder = featurePaywallLauncher
    }

    override fun injectEmailTemplateFragment(emailTemplateFragment: EmailTemplateFragment) {
        emailTemplateFragment.viewModelProvider = Provider { EmailTemplateViewModel(emailTemplateService, featurePaywallHelper, mailboxMailEventReporter) }
    }

    override fun injectContactsCompletionView(contactsCompletionView: ContactsCompletionView) {
        // Each completion view gets a new adapter over the shared contact syncer.
        contactsCompletionView.adapter = ContactSuggestionAdapter(mailboxContactSyncer, context, email, performanceTracker, sessionsManager, remoteConfigManager)
    }

    override fun injectSwitchSignatureDialog(signatureDesignerDialog: SwitchSignatureDialog) {
        SwitchSignatureDialogInjector.injectPresenter(signatureDesignerDialog, switchSignatureViewModelFactory)
        SwitchSignatureDialogInjector.injectPaywallPresenter(signatureDesignerDialog, featurePaywallLauncher)
    }

    override fun injectUpgradePlanActivity(upgradePlanActivity: UpgradePlanActivity) {
        UpgradePlanActivityInjector.injectPresenter(upgradePlanActivity, upgradePlanViewModelFactory.get())
        UpgradePlanActivityInjector.injectFeaturePaywallHelper(upgradePlanActivity, featurePaywallHelper)
    }

    override fun injectFeaturePaywallDialogFragment(featurePaywallDialogFragment: FeaturePaywallDialogFragment) {
        FeaturePaywallDialogFragmentInjector.injectPresenter(featurePaywallDialogFragment, featurePaywallViewModelFactory.get())
    }

    override fun injectScheduleSendDialog(scheduleSendDialog: ScheduleSendDialog) {
        scheduleSendDialog.featurePaywallHelper = featurePaywallHelper
    }

    override fun injectDownloadingAttachmentDialog(downloadingAttachmentDialog: DownloadingAttachmentDialog) {
        DownloadingAttachmentDialogInjector.injectPresenter(downloadingAttachmentDialog, object : DownloadViewModel.ViewModelFactory {
            override fun create(fileId: String, mid: String, fileName: String?, fileType: String?, eventTrackingId: String, isDraft: Boolean, threadId: Long?) =
                DownloadViewModel(fileId, mid, fileName, fileType, eventTrackingId, isDraft, threadId, downloadHelper, performanceTracker, messageSyncService, mailboxMailEventReporter)
        })
    }

    override fun injectDnsConfigDialogFragment(dnsConfigDialogFragment: DnsConfigDialogFragment) {
        // Passes the shared disposables straight to the view model, so its subscriptions live in
        // the mailbox's container.
        dnsConfigDialogFragment.dnsConfigDialogViewModelProvider = Provider {
            DnsBannerViewModel(mailboxPartnerInfoManager, mailboxDnsBannerConfigService, mailboxAccountSyncManager, email, accountId, mailboxMailEventReporter, disposables)
        }
        dnsConfigDialogFragment.dnsBannerDetailsHelper = mailboxDnsBannerDetailsHelper
    }

    override fun injectThreadsFragment(threadsFragment: ThreadsFragment) {
        threadsFragment.threadListViewModelProvider = threadListViewModelProvider
        threadsFragment.threadItemViewModelFactory = threadItemViewModelFactory
        threadsFragment.threadActionsRouter = threadActionsRouter
        threadsFragment.mailEventReporter = mailboxMailEventReporter
        threadsFragment.undoSnackbarControllerFactory = undoSnackbarControllerFactory
        // Each fragment injection gets a new BulkThreadActionHandler.
        threadsFragment.bulkThreadActionHandler = BulkThreadActionHandler(
            mailboxDataService, threadSyncService, messageSyncService, deltaStore, threadActionsRouter, mailboxMailEventReporter,
            mailboxAccountPreferencesService,
        )
        // The first time bannerProvider is read, its helpers are created and the account-info
        // refresh coroutine starts.
        threadsFragment.bannerStore = mailboxBannerStore
        threadsFragment.bannerProvider = mailboxBannerProvider
        threadsFragment.accountMenuViewModelProvider = accountMenuViewModelProvider
        threadsFragment.readReceiptsViewModelProvider = Provider {
            ReadReceiptsViewModel(trackingInfoService, mailboxAccountPreferencesService, featurePaywallHelper)
        }
        threadsFragment.featurePaywallHelper = featurePaywallHelper
        threadsFragment.labelsFeatureCache = labelsFeatureCache
        threadsFragment.featureSettingsService = mailboxFeatureSettingsService
    }

    // The Mail tab's banners: one store per mailbox, which the storage, renewal and DNS helpers fill.
    private val mailboxBannerStore: BannerStore by lazy { BannerStore() }
    // One DNS helper per mailbox, for the banner and the DNS dialog alike: it follows the DNS config as long as the mailbox.
    private val mailboxDnsBannerDetailsHelper: DnsBannerDetailsHelper by lazy {
        // Tied to the shared banner store, and to the BLL control-panel API through an
        // AttachmentListFetcher for the session.
        DnsBannerDetailsHelper(
            context, accountId, email, mailboxAccountSyncManager,
            AttachmentListFetcher(retrofitModule.bllApi(ControlPanelApi::class.java), mailboxSessionStore.session),
            mailboxDnsBannerConfigService, mailboxBannerStore, mailboxMailEventReporter, mailboxPartnerInfoManager,
        )
    }
    private val mailboxBannerProvider: BannerProvider by lazy {
        // The storage helper gets its own StorageService under the prefix. Like the renewal
        // helper's session, the first-login flag is read once, here.
        val storageHelper = StorageBannerHelper(
            context, mailboxBannerStore, mailboxFeatureSettingsService,
            StorageService(context, prefix, mailboxAccountSyncManager, mailboxFeatureSettingsService),
            mailboxMailEventReporter, featurePaywallHelper, disposables, mailboxSessionStore.firstLoginOnTitan,
        )
        val renewHelper = AutoRenewBannerHelper(
            mailboxAccountSyncManager, context, email, mailboxBannerStore, AutoRenewBannerPrefs(context, prefix), mailboxPartnerInfoManager,
            mailboxMailEventReporter, featurePaywallHelper, disposables, mailboxSessionStore.session,
        )
        val dnsHelper = mailboxDnsBannerDetailsHelper
        // Whether a renewal banner is due reads the partner's flags with the account info, and fresh
        // partner details may come after it: each brings the account info once more.
        scope.launch {
            // Collects for as long as the state flow and the mailbox scope last. Each state the
            // partner info manager emits starts a fetchAccountInfo(false) call whose result and
            // error are both ignored, and its subscription is kept in the shared disposables.
            mailboxPartnerInfoManager.getStateSubject().collect { mailboxAccountSyncManager.fetchAccountInfo(false).subscribe({}, {}).addTo(disposables) }
        }
        // Receives the banner factories and the helpers themselves. GmailBannerHelper is
        // constructed with no arguments.
        BannerProvider(
            DnsBanner.Factory(dnsHelper), StorageVisibilityBanner.Factory(storageHelper), AutoRenewBanner.Factory(renewHelper),
            storageHelper, dnsHelper, renewHelper, GmailBannerHelper(),
        )
    }

    override fun injectMoveToFolderDialogFragment(moveToFolderDialogFragment: MoveToFolderDialogFragment) {
        // Each view model gets a new FolderSyncRepository over the shared services and the mailbox
        // scope.
        MoveToFolderDialogFragmentInjector.injectPresenter(moveToFolderDialogFragment, object : MoveToFolderViewModel.ViewModelFactory {
            override fun create(onMoveToFolderItemClickListener: MoveToFolderItemClickListener, currentFolderId: Int?, sourceFolderType: FolderType?) =
                MoveToFolderViewModel(
                    FolderSyncRepository(mailboxGmailSyncService, folderService, mailboxLabelService, folderLabelService, scope),
                    currentFolderId, sourceFolderType, onMoveToFolderItemClickListener,
                )
        })
    }

    override fun injectThirdPartyEmailAccessEnabledDialogFragment(thirdPartyEmailAccessEnabledDialogFragment: ThirdPartyEmailAccessEnabledDialogFragment) {
        thirdPartyEmailAccessEnabledDialogFragment.medusaEventManager = mailboxMailEventReporter
    }

    override fun injectConversationViewAlertDialogFragment(conversationViewAlertDialogFragment: ConversationViewAlertDialogFragment) {
        ConversationViewAlertDialogFragmentInjector.injectPresenter(conversationViewAlertDialogFragment, object : ConversationViewModel.ViewModelFactory {
            override fun create(isConversationView: Boolean) = ConversationViewModel(isConversationView, context, mailboxMailEventReporter)
        })
    }

    /**
     * builder() is how code outside this module gets a Builder, since the component's constructor
     * is private and the Builder's is internal.
     */
    companion object {
        @JvmStatic
        fun builder(app: Repository): Builder = Builder(app)
    }
}

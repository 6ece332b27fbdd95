/*
 * Declares the main dependency graph's surface: accessors that hand out app-wide services, inject
 * methods that fill the members of activities, fragments, dialogs, a broadcast receiver and a
 * view, and a Builder that takes two modules and builds the component. It extends ScreenNavigator
 * and BaseComponent, and two accessors override inherited members. The interface holds no state;
 * the implementation decides how each object is created and whether it is shared.
 */
package unnamed

import to.go.bratanix.AdvancedTrackingDetailActivity
import to.go.bratanix.CalendarFragment
import to.go.bratanix.ComposerActivity
import to.go.bratanix.GlobalReadReceiptsActivity
import to.go.bratanix.MessageActivity
import to.go.bratanix.PaidFeatureDialogFragment
import to.go.bratanix.PaidFeatureFragment
import to.go.bratanix.SearchActivity
import to.go.bratanix.SmartWriteFragment
import to.go.bratanix.ThreadsFragment
import to.go.bratanix.account.alternateEmail.AlternateEmailActivity
import to.go.bratanix.account.changepassword.ChangePasswordActivity
import to.go.bratanix.addGmailAccount.AddGmailAccountFragment
import to.go.bratanix.addGmailAccount.AddGmailAccountSelectionFragment
import to.go.bratanix.appointmentBooking.AbComposerHookFragment
import to.go.bratanix.attachments.DownloadingAttachmentDialog
import to.go.bratanix.calendar.CalendarEventDetailActivity
import to.go.bratanix.calendar.CreateEventActivity
import to.go.bratanix.calendar.CreateEventAddGuestFragment
import to.go.bratanix.calendar.CreateEventGuestAccessDialog
import to.go.bratanix.calendar.CreateEventRepeatCustomFragment
import to.go.bratanix.calendar.CreateEventRepeatDialog
import to.go.bratanix.calendar.CreateEventSelectCalendarDialog
import to.go.bratanix.calendar.notification.CalendarReminderTimeDialog
import to.go.bratanix.category.ChangeCategoryDialog
import to.go.bratanix.composer.ScheduleSendDialog
import to.go.bratanix.composer.emailTemplate.EmailTemplateFragment
import to.go.bratanix.composer.signature.SignatureDesignerNudge
import to.go.bratanix.composer.signature.SwitchSignatureDialog
import to.go.bratanix.contacts.ContactsCompletionView
import to.go.bratanix.dns.DnsConfigDialogFragment
import to.go.bratanix.feature_paywall.FeaturePaywallDialogFragment
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.bratanix.folder.MoveToFolderDialogFragment
import to.go.bratanix.home.navigationDrawer.folder.AddFolderDialog
import to.go.bratanix.label.ManageLabelsFragment
import to.go.bratanix.message.viewFullMessage.ViewFullMessageFragment
import to.go.bratanix.notification.NotificationBroadcastReceiver
import to.go.bratanix.notification.PushHandler
import to.go.bratanix.reminder.FollowupReminderDialog
import to.go.bratanix.settings.ConversationViewAlertDialogFragment
import to.go.bratanix.settings.MailSettingsFragment
import to.go.bratanix.settings.ThirdPartyEmailAccessEnabledDialogFragment
import to.go.bratanix.settings.swipe.SwipeSettingsFragment
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.db.MailDatabase
import to.go.melberio.AccountStore
import to.go.prinezo.DnsBannerConfigService
import to.go.zennenex.AccountPreferencesService

/**
 * DI Graph for the Main Component
 */
interface MainComponent : ScreenNavigator, BaseComponent {
    /**
     * Accessors from here on let code that is not injected pull a service straight from the graph;
     * whether repeated calls give the same instance depends on how each type is bound.
     */
    fun getDatabase(): MailDatabase

    fun getTaskManager(): TaskManager

    fun getLogoutService(): LogoutService

    fun getMultiWorkerFactory(): MultiWorkerFactory

    fun getPartnerInfoManager(): PartnerInfoManager

    fun getSuiteEventManager(): SuiteEventManager

    /**
     * Overrides an inherited member; through MainComponent its type is TemplateApplier.
     */
    override fun getThreadPool(): TemplateApplier

    fun getAccountSyncManager(): AccountSyncManager

    fun getContactSyncer(): ContactSyncer

    fun getCacheProvider(): CacheProvider

    fun getAliasManager(): AliasManager

    fun getTracker(): TaskStatusTracker

    fun getAnalytics(): Analytics

    /**
     * Overrides an inherited member and returns a SessionStore, the same type getSessionStore
     * returns; whether both give one instance depends on the binding.
     */
    override fun getFeatureFlags(): SessionStore

    fun getSyncPinnedUseCase(): SyncPinnedUseCase

    fun getNotificationHelper(): NotificationHelper

    fun getClientDataPurger(): ClientDataPurger

    fun getMessageRepository(): MessageRepository

    fun getLabelService(): LabelService

    fun getMailClient(): ApiCaller

    fun getSearchIndex(): SearchIndexer

    fun getGmailSyncService(): GmailSyncService

    fun getPushHandler(): PushHandler

    fun getPushTokenRegistrar(): PushTokenRegistrar

    fun getNudgeInfoFetcher(): NudgeInfoFetcher

    fun getDataService(): DataService

    fun getMailEventReporter(): MailEventReporter

    fun getSessionStore(): SessionStore

    fun getAccountPreferencesService(): AccountPreferencesService

    fun getFeatureSettingsService(): FeatureSettingsService

    fun getAppRatingService(): AppRatingService

    fun getDnsBannerConfigService(): DnsBannerConfigService

    fun getUserStore(): AccountStore

    /**
     * Inject methods fill the target's injectable members in place and return nothing. Android
     * creates activities, fragments, dialogs and receivers itself, so their dependencies cannot
     * come through the constructor, and the matching call must happen before any injected field is
     * read.
     */
    fun injectComposerActivity(composerActivity: ComposerActivity)

    fun injectSearchActivity(searchActivity: SearchActivity)

    fun injectMessageActivity(messageActivity: MessageActivity)

    fun injectMailSettingsFragment(mailSettingsFragment: MailSettingsFragment)

    /**
     * Event creation is spread over one activity plus several dialogs and fragments, each injected
     * on its own, so a new piece of that flow needs its own method here.
     */
    fun injectCreateEventActivity(createEventActivity: CreateEventActivity)

    fun injectCreateEventGuestAccessDialog(createEventGuestAccessDialog: CreateEventGuestAccessDialog)

    fun injectManageLabelsFragment(manageLabelsFragment: ManageLabelsFragment)

    /**
     * A broadcast receiver has no onCreate, so its injection belongs at the start of its receive
     * handling, before injected fields are touched.
     */
    fun injectNotificationBroadcastReceiver(broadcastReceiver: NotificationBroadcastReceiver)

    fun injectAdvancedTrackingDetailActivity(advancedTrackingDetailActivity: AdvancedTrackingDetailActivity)

    fun injectFollowupReminderDialog(followupReminderDialog: FollowupReminderDialog)

    fun injectChangeCategoryDialog(changeCategoryDialog: ChangeCategoryDialog)

    fun injectChangePasswordActivity(changePasswordActivity: ChangePasswordActivity)

    fun injectCalendarFragment(calendarFragment: CalendarFragment)

    fun injectCreateEventRepeatDialog(createEventRepeatDialog: CreateEventRepeatDialog)

    fun injectCreateEventRepeatCustomFragment(createEventRepeatCustomFragment: CreateEventRepeatCustomFragment)

    fun injectCreateEventSelectCalendarDialog(createEventSelectCalendarDialog: CreateEventSelectCalendarDialog)

    fun injectCreateEventAddGuestFragment(createEventAddGuestFragment: CreateEventAddGuestFragment)

    fun injectAddFolderDialog(addFolderDialog: AddFolderDialog)

    fun injectAlternateEmailActivity(alternateEmailActivity: AlternateEmailActivity)

    fun injectCalendarEventDetailActivity(calendarEventDetailActivity: CalendarEventDetailActivity)

    fun injectAddGmailAccountFragment(addGmailAccountFragment: AddGmailAccountFragment)
    fun injectAddGmailAccountSelectionFragment(addGmailAccountSelectionFragment: AddGmailAccountSelectionFragment)
    /**
     * Each inject method names one concrete class, so a new screen or dialog that needs
     * dependencies must add a matching declaration.
     */
    fun injectPaidFeatureDialogFragment(paidFeatureDialogFragment: PaidFeatureDialogFragment)

    fun injectGlobalReadReceiptsActivity(globalReadReceiptsActivity: GlobalReadReceiptsActivity)

    fun injectSwipeSettingsFragment(swipeSettingsFragment: SwipeSettingsFragment)

    fun injectAbComposerHookFragment(abComposerHookFragment: AbComposerHookFragment)

    fun injectSmartWriteFragment(fragment: SmartWriteFragment)

    fun injectViewFullMessageFragment(viewFullMessageFragment: ViewFullMessageFragment)

    fun injectCalendarReminderTimeDialog(calendarReminderTimeDialog: CalendarReminderTimeDialog)

    fun injectSignatureDesignerNudge(signatureDesignerNudge: SignatureDesignerNudge)

    fun injectPaidFeatureFragment(paidFeatureFragment: PaidFeatureFragment)

    fun injectEmailTemplateFragment(emailTemplateFragment: EmailTemplateFragment)

    /**
     * A view is created by inflation, not by this graph, so its members stay unset until this call
     * is made with it.
     */
    fun injectContactsCompletionView(contactsCompletionView: ContactsCompletionView)

    /**
     * The parameter name mentions a designer dialog, but the accepted type is
     * SwitchSignatureDialog.
     */
    fun injectSwitchSignatureDialog(signatureDesignerDialog: SwitchSignatureDialog)

    fun injectUpgradePlanActivity(upgradePlanActivity: UpgradePlanActivity)

    fun injectFeaturePaywallDialogFragment(featurePaywallDialogFragment: FeaturePaywallDialogFragment)

    fun injectScheduleSendDialog(scheduleSendDialog: ScheduleSendDialog)

    fun injectDownloadingAttachmentDialog(downloadingAttachmentDialog: DownloadingAttachmentDialog)

    fun injectDnsConfigDialogFragment(dnsConfigDialogFragment: DnsConfigDialogFragment)

    fun injectThreadsFragment(threadsFragment: ThreadsFragment)

    fun injectMoveToFolderDialogFragment(moveToFolderDialogFragment: MoveToFolderDialogFragment)

    fun injectThirdPartyEmailAccessEnabledDialogFragment(thirdPartyEmailAccessEnabledDialogFragment: ThirdPartyEmailAccessEnabledDialogFragment)

    fun injectConversationViewAlertDialogFragment(conversationViewAlertDialogFragment: ConversationViewAlertDialogFragment)

    /**
     * Each module setter returns the Builder so calls chain, for example
     * builder.retrofitModule(r).mailModule(m).build(); build() yields the finished component.
     */
    interface Builder {
        fun retrofitModule(retrofitModule: RetrofitModule): Builder
        // The mail module slot accepts a MailSessionHelper.
        fun mailModule(mailModule: MailSessionHelper): Builder
        fun build(): MainComponent
    }
}

/*
 * Holds the whole state of the message composer screen and turns it into a Draft that can be
 * saved, scheduled or sent. The UI binds to the observable recipient lists, subject, flags and
 * attachment list, and passes the editor's HTML into buildDraft, which merges that HTML with the
 * field state into a fresh Draft. loadDraft has to run before most other calls, because
 * buildDraft, sendConfirmed, uploadAttachment and attachment removal all read the held draft with
 * !!. saveDraft and sendMessage copy the built draft into the held one through updateIfChanged,
 * then check the partner size limits before persisting or sending. RxJava subscriptions are
 * gathered in one CompositeDisposable that onCleared disposes, while coroutine work runs in
 * viewModelScope.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import email.titan.app.R
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.prinezo.DnsBannerConfigService
import to.go.welrito.EmailTemplateService
import to.go.zennenex.AccountPreferencesService
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Flowables
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * ViewModel for handle user interface of composer.
 */
class ComposerViewModel(
    private val dataService: DataService,
    private val messageService: MessageSyncService,
    private val mailSessionStore: SessionStore,
    private val dnsBannerConfigService: DnsBannerConfigService,
    private val accountPreferencesService: AccountPreferencesService,
    private val performanceTracker: PerformanceTracker,
    private val medusaEventManager: MailEventReporter,
    private val draftSourceStore: DraftStore,
    private val attachmentHelper: AttachmentHelper,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val featureSettingsService: FeatureSettingsService,
    private val emailTemplateService: EmailTemplateService,
    private val aliasService: AliasManager,
    private val context: Context,
    private val email: String,
    private val sessionFileUtils: SessionFileUtils,
    private val draftProcessor: MessageDraftFactory,
    private val contactsBannerStore: ContactsBannerStore,
    private val contactsService: ContactSyncer,
    private val signatureDesignerUseCase: SignatureDesignerUseCase,
    private val attributeService: AttributeService,
    private val smartWriteStore: ClockProvider,
    private val partnerInfoService: PartnerInfoManager,
    private val isContactsPermissionActionTaken: Boolean,
    private val isTestEmailFlow: Boolean,
    private val isContactsPermissionGiven: Boolean
) : ViewModel() {
    /**
     * Only loadDraft writes this. It is volatile because it is also read off the main thread, for
     * example inside the upload callable that runs on the io scheduler.
     */
    @Volatile
    var draft: Draft? = null
        private set
    /**
     * Baseline snapshot built by setInitialBody. discardIfEmpty compares the current state against
     * it and does nothing while it is null.
     */
    private var initialDraft: Draft? = null
    /**
     * Template version info. loadDraft reads it from the draft, updateDraftVersion increments it
     * each time a template is applied, and buildDraft stores it in AdditionalInfo.
     */
    private var draftVersion: DraftVersion? = null
    /**
     * Set when sendDraft starts and never reset in this class. Together with isDiscarded it stops
     * persistDraft, saveDraft and discardIfEmpty from touching a draft that is already leaving the
     * composer.
     */
    @Volatile
    private var isSending = false
    /**
     * Set by discardDraft before the delete call, so autosave and empty-draft checks stop at once.
     */
    @Volatile
    private var isDiscarded = false
    /**
     * Stored by every sendMessage call, even one that returns early. sendDraft schedules the
     * message when this is non-null and sends it immediately otherwise, so a later sendConfirmed
     * uses the options from the last sendMessage.
     */
    private var pendingSendOptions: ScheduleMessageData? = null
    /**
     * Every Rx subscription started here is added to this container, and onCleared disposes it.
     */
    private val disposables = CompositeDisposable()

    // Files picked by the user that are waiting to be added as attachments
    val addAttachmentsEvent: LiveData<ConsumableValue<List<Uri>>> = MutableLiveData()
    /**
     * The three lists are linked to each other in init through ContactInfoList.link.
     */
    val toRecipients = ContactInfoList()
    val ccRecipients = ContactInfoList()
    val bccRecipients = ContactInfoList()
    /**
     * Starts as an empty string. buildDraft copies it into the subject of each draft it builds.
     */
    val subject = ObservableField("")
    val composerBody = ObservableField<String>()
    val showCcBcc = ObservableBoolean(false)
    /**
     * The initial mode comes from the account's compose preference, and loadDraft then replaces it
     * with the draft's own flag.
     */
    val isHtml = ObservableBoolean(isHtmlDefault())
    /**
     * Set by the AsyncRunner task in init from the paywall check.
     */
    val isTitanAiAvailable = ObservableBoolean(false)
    /** Whether the message is sent with read receipts (tracked). */
    val tracking = ObservableBoolean(false)
    /** The page the body is edited in. */
    val bodyUrl = ObservableField(COMPOSER_PAGE_URL)
    /**
     * buildDraft stores this in AdditionalInfo. getFollowupReminderTime and isFollowupReminderDue
     * read its remindAt.
     */
    val followupReminder = ObservableField<FollowupReminder>()
    /**
     * update() replaces the whole contents, and AttachmentDiffCallback decides which items were
     * moved, changed or replaced.
     */
    val attachments = DiffObservableList<UploadFileItem>(AttachmentDiffCallback)
    /**
     * Holds the HTML last set by setBodyText or setBodyWithSignature. getCurrentBody prefers it
     * over the stored draft body.
     */
    val bodyText: LiveData<String> = MutableLiveData()
    val toastMessage: LiveData<ConsumableValue<String>> = MutableLiveData()
    /**
     * One-shot events raised when a send or an attachment pick breaks a limit, unlike mailLimit,
     * which keeps the latest autosave result.
     */
    val mailLimitError: LiveData<ConsumableValue<MailSizeLimitExceeded>> = MutableLiveData()
    /**
     * saveDraft writes each changed save's limit result here, and null means the draft is within
     * limits again.
     */
    private val mailLimitState = MutableLiveData<MailSizeLimitExceeded>()
    val mailLimit: LiveData<MailSizeLimitExceeded> = mailLimitState
    /**
     * Set with value rather than postValue, so discardDraft has to run on the main thread.
     */
    val discardEvent: LiveData<DiscardType> = MutableLiveData()
    /**
     * Posted true for an immediate send. sendSucceeded is posted instead for a scheduled send.
     */
    val draftQueued: LiveData<Boolean> = MutableLiveData()
    val sendSucceeded: LiveData<Boolean> = MutableLiveData()
    /**
     * Recomputed by updateFromPickerVisibility whenever the aliases or the sender change.
     */
    val showFromPicker: LiveData<Boolean> = MutableLiveData(false)
    val attachmentClicked: LiveData<UploadFileItem> = MutableLiveData()
    val inlineImages: LiveData<List<InlineImgRes>> = MutableLiveData()
    /**
     * setRemoteAttachments replaces it wholesale, removeRemoteAttachment edits it in place, and
     * buildDraft passes it to updateInternalMessageFiles.
     */
    private var remoteAttachments: MutableList<MessageFile> = ArrayList()
    /**
     * Posted when the subject or the body is blank, so the UI can ask before sendConfirmed is
     * called.
     */
    val confirmSend: LiveData<ConfirmSend> = MutableLiveData()
    val removedFileId: LiveData<String> = MutableLiveData()
    /**
     * Starts as the active alias. loadDraft and selectAlias replace it with postValue, so a read
     * right after those calls can still see the old sender.
     */
    val fromAddress = MutableLiveData(aliasService.getActiveAlias().asEmailAddress())
    /**
     * Records which field each added contact group went into. Insertion order is kept, so
     * buildDraft writes the groups in the order they were added, and adding an equal entry again
     * replaces its type.
     */
    private val recipientTypes = LinkedHashMap<RecipientEntry, RecipientType>()

    // Adding a contact group expands its members into the matching recipient list
    val toGroupSource: ObservableField<ContactInfo> = object : ObservableField<ContactInfo>() {
        override fun set(value: ContactInfo?) {
            // A null set is ignored entirely, so observers are not notified and no group is
            // recorded.
            if (value == null) {
                return
            }
            toRecipients.set(toRecipients.get().orEmpty() + value.emailList)
            recipientTypes[value.toRecipientEntry()] = RecipientType.TO
            super.set(value)
        }
    }
    /**
     * Same as the To source, but the group is recorded as CC and appended to the Cc list.
     */
    val ccGroupSource: ObservableField<ContactInfo> = object : ObservableField<ContactInfo>() {
        override fun set(value: ContactInfo?) {
            if (value == null) {
                return
            }
            ccRecipients.set(ccRecipients.get().orEmpty() + value.emailList)
            recipientTypes[value.toRecipientEntry()] = RecipientType.CC
            super.set(value)
        }
    }
    /**
     * Same as the To source, but the group is recorded as BCC and appended to the Bcc list.
     */
    val bccGroupSource: ObservableField<ContactInfo> = object : ObservableField<ContactInfo>() {
        override fun set(value: ContactInfo?) {
            if (value == null) {
                return
            }
            bccRecipients.set(bccRecipients.get().orEmpty() + value.emailList)
            recipientTypes[value.toRecipientEntry()] = RecipientType.BCC
            super.set(value)
        }
    }
    /**
     * The latest list from the alias stream. It drives picker visibility and sorting, and its size
     * is sent with the sender tracking events.
     */
    private var aliases: List<AliasItem> = emptyList()
    val showImportContactsBanner = ObservableBoolean(false)
    val showSyncContactsBanner = ObservableBoolean(false)
    /**
     * One-shot event that asks the UI to show the system contacts permission prompt.
     */
    val contactsPermissionRequest: LiveData<ConsumableValue<Boolean>> = MutableLiveData()
    /**
     * Receives exactly one event for each call to showSignatureDesignerNudgeIfRequired.
     */
    val startupEvent: LiveData<ConsumableValue<ComposerStartupEvent>> = MutableLiveData()

    companion object {
        private val LOG = LoggerFactory.getLogger(ComposerViewModel::class.java, "composer")

        // Asset page that the body editor loads.
        const val COMPOSER_PAGE_URL = "file:///android_asset/composer.html"

        /**
         * Check if specific email is valid recipient
         * @param email - Recipient email
         * @param userDisplayName - User display name
         * @return is valid recipient or not
         */
        fun isValidRecipient(email: String, userDisplayName: String?): Boolean {
            // A recipient must pass email validation, and the longer of the address and the
            // display name must be at most 600 characters. A null name counts as length 0, so a
            // valid address with a 601-character name fails.
            return EmailValidator.isValid(email) && maxOf(email.length, userDisplayName.orEmpty().length) <= 600
        }
    }

    /**
     * Initialize view model with alias detail and alias items
     */
    init {
        // Each alias emission is handled on the main thread, replaces the cached list and
        // recomputes picker visibility for the current sender, which is why fromAddress must be
        // non-null here.
        val aliasDisposable = aliasService.aliasesObservable2.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { loadedAliases: List<AliasItem> ->
                aliases = loadedAliases
                updateFromPickerVisibility(fromAddress.value!!)
            },
            { error: Throwable -> LOG.error("Error getting aliases", error) }
        )
        aliasDisposable.addTo(disposables)
        // Links the three recipient lists before any draft is loaded.
        ContactInfoList.link(toRecipients, ccRecipients, bccRecipients)
        // The three banner and nudge checks start at construction, so their results can arrive
        // before loadDraft.
        checkImportContactsBanner()
        showSyncBannerIfNeeded()
        showSignatureDesignerNudgeIfRequired()
        // One background task checks the AI paywall, loads smart-write state and refreshes
        // templates in order, and its disposable joins the others.
        AsyncRunner.run {
            isTitanAiAvailable.set(isTitanAiAllowed())
            loadSmartWriteState()
            refreshEmailTemplate()
        }.addTo(disposables)
    }

    // File extensions that may not be attached
    private val blockedExtensions: Set<String> =
        "ade|adp|apk|bat|chm|cmd|com|cpl|dll|dmg|exe|hta|ins|isp|jar|js|jse|lib|lnk|mde|msc|msi|msp|mst|nsh|pif|scr|sct|shb|sys|vb|vbe|vbs|vxd|wsc|wsf|wsh|cab"
            .split('|')
            .toSet()

    /**
     * Convert local files, together with the remote attachments, to file items
     * @param localFiles List<LocalFile>
     * @return List<UploadFileItem>
     */
    private fun toUiFileInfos(localFiles: List<LocalFile>): List<UploadFileItem> {
        // Remote files come first, flagged true, then local files as pending items. For example, 2
        // remote files and 1 local file give 3 items with the remote ones first.
        val fileInfos = ArrayList<UploadFileItem>()
        fileInfos.addAll(remoteAttachments.map { it.toUploadFileItem(true) })
        fileInfos.addAll(localFiles.map { it.toPendingUploadFileItem() })
        return fileInfos
    }

    /**
     * Check if alias is the selected one
     *
     * @param alias to check
     * @return Boolean
     */
    fun isSelectedAlias(alias: AliasItem): Boolean {
        // Compares only the email address. It is false for every alias while fromAddress holds
        // null.
        return alias.email == fromAddress.value?.email
    }

    /**
     * @return is signature builder enabled
     */
    fun isSignatureBuilderEnabled(): Boolean {
        // Reports whether the signature builder feature is switched on in feature settings.
        return featureSettingsService.isFeatureEnabled(FeatureType.SIGNATURE_BUILDER)
    }

    /**
     * Check if subject is empty
     *
     * @return Boolean
     */
    fun isSubjectEmpty(): Boolean {
        // Both null and "" count as empty.
        return subject.get().isNullOrEmpty()
    }

    /**
     * @return body text
     */
    fun getCurrentBody(): String {
        // Falls back from the editor HTML to the stored draft body, and then to an empty string
        // when there is no draft.
        return bodyText.value ?: draft?.body ?: ""
    }

    /**
     * Check mail/attachment limits before send.
     * Optional pending attachment metadata can be evaluated before files are cached.
     */
    fun checkLimits(
        attachmentsCount: Int? = null,
        attachmentsSize: Long? = null
    ): MailSizeLimitExceeded? {
        // If any of the four partner limits is missing, no check runs and the result is null.
        val limits = partnerInfoService.buildPartnerInfo().mailProperties ?: return null
        val maxAttachmentSize = limits.maxMailFileSize ?: return null
        val maxMailSize = limits.maxMailSize ?: return null
        val maxMimeParts = limits.maxMailMimeParts?.toInt() ?: return null

        // Pending files passed in by addAttachmentUris replace the current attachment totals, so
        // files can be checked before they are cached.
        val totalAttachmentSize = attachmentsSize ?: attachments.sumOf { it.fileSize }

        // The attachment total is checked first, so an oversized attachment set reports SizeLimit
        // even when the whole mail would also be too big.
        if (maxAttachmentSize < totalAttachmentSize) {
            LOG.debug("cannot send message. File size limit exceeded $totalAttachmentSize")
            return MailSizeLimitExceeded.SizeLimit(FileUtils.formatFileSize(maxAttachmentSize))
        }

        // The mail size is the draft's own byte size plus the attachment total. For example, a
        // limit of 100, a draft of 10 and attachments of 95 give 105, which returns MailSizeLimit.
        val totalMailSize = draft!!.byteSize + totalAttachmentSize
        if (maxMailSize < totalMailSize) {
            LOG.debug("cannot send message. Mail size limit exceeded $totalMailSize")
            return MailSizeLimitExceeded.MailSizeLimit(FileUtils.formatFileSize(maxMailSize))
        }

        // One extra mime part for the body
        val mimePartsCount = (attachmentsCount ?: attachments.size) + 1
        // With 3 attachments the count is 4, so a part limit of 3 returns PartsLimit(3).
        if (maxMimeParts < mimePartsCount) {
            LOG.debug("cannot send message. Mail mime parts limit exceeded $mimePartsCount")
            return MailSizeLimitExceeded.PartsLimit(maxMimeParts)
        }

        return null
    }

    /**
     * Get Followup Time
     * @return Long
     */
    fun getFollowupReminderTime(): Long? {
        // Returns null when no reminder is set.
        return followupReminder.get()?.remindAt?.time
    }

    /**
     * Check if rich text should be default
     */
    fun isHtmlDefault(): Boolean {
        // Returns the account's compose preference, which also sets the initial value of isHtml.
        return accountPreferencesService.isHtmlComposeDefault()
    }

    /**
     *
     * @return compose banner text
     */
    fun getImportContactsBannerText(): Spannable {
        // Each call builds a new spannable from the string resource.
        return buildImportContactsBannerText()
    }

    /**
     *
     * Post toast message for notifying user
     * @param message
     */
    private fun postToastMessage(message: String) {
        (toastMessage as MutableLiveData<ConsumableValue<String>>).postValue(ConsumableValue(message))
    }

    /**
     * Remove remote attachment having given id
     * @param id - Attachment id to remove
     * @return if any attachment was removed
     */
    private fun removeRemoteAttachment(id: String): Boolean {
        // True if at least one entry had that id, and every matching entry is removed.
        return remoteAttachments.removeAll { it.fileId == id }
    }

    /**
     * Give invalid address in provided addressList
     * @param addressList - List of recipient
     * @return first invalid email address from given list
     */
    fun findFirstInvalidAddress(addressList: List<EmailAddress>): String? {
        // Returns the first failing address in list order, or null when every entry passes.
        return addressList.firstOrNull { !isValidRecipient(it.email, it.name) }?.email
    }

    /**
     *
     * set body text with signature and remove all annotations related to signature
     * @param draftBody - draft body
     */
    fun setBodyText(draftBody: String) {
        // The signature editor normalizes the HTML first. The value is set synchronously, so this
        // has to be called on the main thread.
        val normalizedBody = SignatureHtmlEditor.normalize(draftBody)
        (bodyText as MutableLiveData<String>).value = normalizedBody
    }

    /**
     * @return list of recipient or empty list if list is null
     */
    fun ObservableField<List<EmailAddress>>.listOrEmpty(): List<EmailAddress> {
        // Gives callers a non-null list even before any recipients are set.
        return get() ?: emptyList()
    }

    /**
     * Save current draft information in database
     */
    fun persistDraft() {
        // Saves the held draft as it is, so callers first bring it up to date, as saveDraft does
        // through updateIfChanged.
        if (!isSendingOrDiscarded()) {
            dataService.saveDraft(draft!!)
        }
    }

    /**
     * Track compose open
     */
    fun trackComposerOpened() {
        medusaEventManager.onComposerOpened()
    }

    /**
     * Build a draft out of the current composer state
     * @return Draft
     */
    fun buildDraft(body: String): Draft {
        // The internal id and version come from the held draft, so the built draft keeps its
        // identity and can be compared with or copied into it.
        val internalId = draft!!.internalId
        val version = draft!!.version
        // Invalid recipients are dropped silently here. sendMessage checks the raw lists
        // separately so the user is told about them.
        val validToRecipients = toRecipients.listOrEmpty().filterValidRecipients()
        val validCcRecipients = ccRecipients.listOrEmpty().filterValidRecipients()
        val validBccRecipients = bccRecipients.listOrEmpty().filterValidRecipients()
        val from = listOf(fromAddress.value!!)
        // The follow-up reminder and template version travel together in AdditionalInfo.
        val additionalInfo = AdditionalInfo(followupReminder.get(), draftVersion)
        val currentDraft = Draft(
            internalId = internalId,
            to = validToRecipients,
            cc = validCcRecipients,
            bcc = validBccRecipients,
            isHtml = isHtml.get(),
            isTracked = tracking.get(),
            additionalInfo = additionalInfo,
            version = version,
            from = from
        )
        currentDraft.body = body
        val doc = Jsoup.parse(body)
        val plainText = doc.text()
        // Jsoup's text() gives the visible text of the HTML, and newlines are turned into spaces
        // before the preview is cut to 200 characters.
        currentDraft.preview = plainText.replace('\n', ' ').take(200)
        currentDraft.subject = subject.get()!!
        currentDraft.updateInternalMessageFiles(remoteAttachments)
        // Groups are attached only when at least one was recorded, so a draft without groups
        // leaves this part unset.
        if (recipientTypes.isNotEmpty()) {
            val toGroups = ArrayList<RecipientEntry>()
            val ccGroups = ArrayList<RecipientEntry>()
            val bccGroups = ArrayList<RecipientEntry>()

            for ((key, type) in recipientTypes) {
                when (type) {
                    RecipientType.TO -> toGroups.add(key)
                    RecipientType.CC -> ccGroups.add(key)
                    RecipientType.BCC -> bccGroups.add(key)
                }
            }

            DraftExtensions.setRecipientGroups(currentDraft, RecipientGroups(toGroups, ccGroups, bccGroups))
        }
        // The signature id is read from the parsed body and looked up in the saved signatures.
        // When nothing matches, null is passed to setSignature.
        val signatureId = SignatureHtmlEditor.getSignatureId(doc)
        val currentSignatureEntry = accountPreferencesService.getSignatures().firstOrNull {
            it.id == signatureId
        }
        DraftExtensions.setSignature(currentDraft, currentSignatureEntry)
        return currentDraft
    }

    /**
     * Track compose close
     */
    fun trackComposerDismissed() {
        medusaEventManager.onComposerClosed()
    }

    /**
     * Track change of the sender address
     */
    fun trackFromChanged(oldFromEmail: String, newFromEmail: String) {
        // The alias count is sent along with both addresses.
        medusaEventManager.onFromAddressChanged(oldFromEmail, newFromEmail, aliases.size)
    }

    /**
     * Track click on the sender address
     */
    fun trackFromClicked() {
        medusaEventManager.onFromAddressClicked(fromAddress.value!!.email, aliases.size)
    }

    /**
     * Track AI opened
     */
    fun trackTitanAiOpened() {
        medusaEventManager.onTitanAiOpened()
    }

    /**
     * Track Advance feature opened
     */
    fun trackFeatureOpened() {
        medusaEventManager.onFeatureOpened()
    }

    /**
     * Track template applied event
     */
    fun trackTemplateApplied(template: TemplateContent, isNewMessage: Boolean, hadNoRecipients: Boolean) {
        // "blank" needs all three: a new message, no recipients before the template and an empty
        // subject now. applyTemplate calls this after setSubjectIfEmpty, so a template that filled
        // the subject gives "not_blank".
        val subjectState = if (hadNoRecipients && isNewMessage && isSubjectEmpty()) {
            "blank"
        } else {
            "not_blank"
        }

        // Without a held draft no event is sent.
        val currentDraft = draft ?: return
        // The stored source label is normalized, with "new_mail_btn" reported as "new_mail" and a
        // missing source reported as an empty string.
        var draftSource = draftSourceStore.getDraft(currentDraft.internalId)
        if (draftSource != null) {
            if (draftSource == "new_mail_btn") {
                draftSource = "new_mail"
            }
        } else {
            draftSource = ""
        }

        medusaEventManager.onTemplateApplied(
            template.id,
            template.name,
            template.type,
            subjectState,
            draftSource,
            template.recipients?.category
        )
    }

    /**
     * Sends current draft to backend for sending email or scheduling it
     */
    fun sendDraft(draftToSend: Draft) {
        // The trace id goes with the immediate send so the send action can be measured. The
        // scheduled path does not use it.
        val traceId = performanceTracker.startAction("send_message", emptyMap())
        // Set before anything else, so autosave and the empty-draft discard stop even when the
        // send itself fails later.
        isSending = true
        // On that product build, a footer and the part of the account email before '@' are added
        // to the draft before it leaves.
        if (AppBuildConfig.getProduct().isNeo) {
            val footer = draftProcessor.getFooterUrl()
            val userName = email.substringBefore("@")
            NeoDraftDecorator.decorate(draftToSend, footer, userName)
        }
        val scheduleData = pendingSendOptions
        // A pending schedule sends the draft to the scheduler and posts success at once. Otherwise
        // the draft is queued for immediate sending with the current connectivity state and
        // whether it has attachments.
        if (scheduleData != null) {
            dataService.scheduleDraft(draftToSend, scheduleData)
            (sendSucceeded as MutableLiveData<Boolean>).postValue(true)
        } else {
            dataService.sendDraft(draftToSend, traceId, NetworkChecker.isConnected(context), attachments.size > 0)
            (draftQueued as MutableLiveData<Boolean>).postValue(true)
        }
    }

    /**
     *
     * Send message
     */
    fun sendMessage(draftBody: String, options: ScheduleMessageData?) {
        // Stored before the null check, so a later sendConfirmed uses these options.
        pendingSendOptions = options
        val draft = this.draft
        if (draft == null) {
            LOG.debug("Cannot send message draft is null")
            return
        }

        // Brings the held draft up to date with the editor and field state, keeping its identity.
        draft.updateIfChanged(buildDraft(draftBody))

        // The raw lists are checked here because buildDraft already filtered invalid entries out
        // of the draft. One bad address stops the send and names it in a toast.
        val invalidAddress = findFirstInvalidAddress(
            toRecipients.listOrEmpty() + ccRecipients.listOrEmpty() + bccRecipients.listOrEmpty()
        )
        if (invalidAddress != null) {
            val errorMessage = context.getString(R.string.invalid_email_address, invalidAddress)
            postToastMessage(errorMessage)
            return
        }

        // Checked on the filtered draft lists, so a message whose recipients were all dropped as
        // invalid also ends here, though the earlier check catches those first.
        if (draft.to.isEmpty() && draft.cc.isEmpty() && draft.bcc.isEmpty()) {
            LOG.debug("cannot send message. No participant selected")
            val errorMessage = context.getString(R.string.add_at_least_one_recipient)
            postToastMessage(errorMessage)
            return
        }

        // A limit breach is raised as a one-shot event and nothing is sent.
        val mailLimitResult = checkLimits()
        if (mailLimitResult != null) {
            (mailLimitError as MutableLiveData<ConsumableValue<MailSizeLimitExceeded>>).postEvent(mailLimitResult)
            return
        }

        val currentSubject = draft.subject
        // Sends without asking only when the subject and the body are both non-blank. Otherwise
        // the UI receives which part is missing and whether the send was scheduled.
        if (currentSubject != null && !currentSubject.isBlank() && !draftBody.isBlank()) {
            sendDraft(draft)
            return
        }

        val confirmation = ConfirmSend(
            draft.subject.isNullOrBlank(),
            draftBody.isBlank(),
            options != null
        )
        (confirmSend as MutableLiveData<ConfirmSend>).postValue(confirmation)
    }

    /**
     * Track test email clicked
     */
    fun trackPendoTestEmail() {
        medusaEventManager.trackPendoEvent("pendo_test_email")
    }

    /**
     * Track source hook
     */
    fun trackSourceHook(sourceHook: String) {
        medusaEventManager.onSourceHook(sourceHook)
    }

    /**
     * Toggle visibility of cc and bcc fields
     */
    fun toggleCcBcc() {
        // Flips the current visibility.
        showCcBcc.set(!showCcBcc.get())
    }

    /**
     * Load a draft
     */
    fun loadDraft(draft: Draft) {
        // Replaces the held draft first, so later steps and other threads see the new one.
        this.draft = draft

        toRecipients.set(draft.to)
        ccRecipients.set(draft.cc)
        bccRecipients.set(draft.bcc)
        subject.set(draft.subject)
        isHtml.set(draft.isHtml)
        tracking.set(draft.isTracked)

        // Cc and Bcc are shown when either of them already has recipients.
        showCcBcc.set(!ccRecipients.get().isNullOrEmpty() || !bccRecipients.get().isNullOrEmpty())

        // The draft's stored files are shown straight away, and loadAttachments replaces them once
        // its streams emit.
        attachments.update(draft.internalMessageFiles.map { it.toUploadFileItem(true) })

        setRemoteAttachments(draft.internalMessageFiles)
        loadAttachments(draft.internalId)

        followupReminder.set(DraftExtensions.followupReminder(draft))

        // Group types are merged into the existing map, which is not cleared, so groups recorded
        // earlier stay.
        DraftExtensions.recipientGroups(draft)?.to?.forEach {
            recipientTypes[it] = RecipientType.TO
        }
        DraftExtensions.recipientGroups(draft)?.cc?.forEach {
            recipientTypes[it] = RecipientType.CC
        }
        DraftExtensions.recipientGroups(draft)?.bcc?.forEach {
            recipientTypes[it] = RecipientType.BCC
        }

        // The template version is restored so the next template applied continues its count.
        draftVersion = DraftExtensions.draftVersion(draft)

        // Inline image results are applied on the main thread, and a failure is only logged.
        val inlineImagesDisposable = attachmentHelper.getDraftAttachments(draft)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { images: List<InlineImgRes> ->
                    (inlineImages as MutableLiveData<List<InlineImgRes>>).value = images
                },
                { _: Throwable ->
                    LOG.debug("Failed to fetch urls for draft: $draft")
                }
            )
        inlineImagesDisposable.addTo(disposables)

        // A draft with no sender keeps the current fromAddress, and picker visibility is not
        // recomputed.
        val from = draft.from.firstOrNull() ?: return

        fromAddress.postValue(from)
        updateFromPickerVisibility(from)
    }

    /**
     * Request adding the given files as attachments
     */
    fun addAttachments(fileUris: List<Uri>) {
        (addAttachmentsEvent as MutableLiveData<ConsumableValue<List<Uri>>>).postEvent(fileUris)
    }

    /**
     * Remove followup reminder
     */
    fun clearFollowupReminder() {
        // The next buildDraft then stores no reminder.
        followupReminder.set(null)
    }

    /**
     * @return body text prepared by the signature editor
     */
    fun getEditableBody(): String {
        // Returns the current body with its signature taken out by the signature editor.
        return SignatureHtmlEditor.removeSignature(getCurrentBody())
    }

    /**
     * Close import contacts banner
     */
    fun dismissImportContactsBanner() {
        // The dismissal is stored so the banner can stay hidden, and the event is tagged with the
        // composer location.
        showImportContactsBanner.set(false)
        contactsBannerStore.dismissImportBanner()
        medusaEventManager.onImportContactsBannerDismissed("composer")
    }

    /**
     * check of Read Receipts feature is enable or not
     * @return if Read Receipts is enable
     */
    fun isReadReceiptsEnabled(): Boolean {
        // Read receipts are enabled when the plan needs no paywall for them.
        return !featurePaywallHelper.isPaywallRequired(FeatureType.READ_RECEIPTS)
    }

    /**
     * Close sync contacts banner
     */
    fun dismissSyncContactsBanner() {
        // The dismissal is also stored in the banner store.
        showSyncContactsBanner.set(false)
        contactsBannerStore.dismissSyncBanner()
        trackComposerEvent("close_clicked")
    }

    /**
     * Load remote and local attachments of the draft
     * @param draftId - internal id of the draft
     */
    fun loadAttachments(draftId: Long) {
        // combineLatest emits only after both streams have emitted once, and then on every change
        // of either stream. Each emission replaces the remote list and the whole UI list, and each
        // call adds one more subscription.
        LOG.debug("show attachments: cid => $draftId")
        val localFiles = messageService.observeAttachments(draftId)
        val attachmentsDisposable = Flowables.combineLatest(messageService.observeRemoteAttachments(draftId), localFiles)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: Pair<List<MessageFile>, List<LocalFile>> ->
                    val (remote, local) = result
                    LOG.debug("show attachments: success server $remote, local: $local")
                    setRemoteAttachments(remote)
                    attachments.update(toUiFileInfos(local))
                },
                { error: Throwable -> LOG.error("show attachments: failure", error) }
            )
        attachmentsDisposable.addTo(disposables)
    }

    /**
     * Send current draft without asking for confirmation
     */
    fun sendConfirmed() {
        // Sends the held draft as sendMessage last updated it, with the options stored there.
        sendDraft(draft!!)
    }

    /**
     * @return sync contacts banner text
     */
    fun getSyncContactsBannerText(): Spannable {
        // Each call builds a new spannable from the string resource.
        return buildSyncContactsBannerText()
    }

    /**
     * Track composer action
     */
    fun trackComposerAction(type: String) {
        // Passes the action type straight to the event reporter.
        medusaEventManager.onComposerAction(type)
    }

    /**
     * This runs on the io scheduler thread, because checkImportContactsBanner has no observeOn. A
     * count of 19 shows the banner, while 20 or more does not.
     */
    private fun onContactsCountLoaded(count: Int) {
        LOG.debug("Can show import contacts banner contacts count $count")
        if (count < 20) {
            medusaEventManager.onImportContactsBannerShown("composer")
            showImportContactsBanner.set(true)
        }
    }

    /**
     * Track composer menu click
     */
    fun trackComposerMenuClicked() {
        // Sends a menu click event to the event reporter.
        medusaEventManager.onComposerMenuClicked()
    }

    /**
     * Show the signature designer nudge or request focus on startup
     */
    fun showSignatureDesignerNudgeIfRequired() {
        // Runs in viewModelScope and posts exactly one event: the signature nudge when the use
        // case says so, and otherwise a focus request.
        viewModelScope.launch {
            val shouldShowNudge = signatureDesignerUseCase.shouldShowNudge()
            (startupEvent as MutableLiveData<ConsumableValue<ComposerStartupEvent>>).postEvent(
                if (shouldShowNudge) ComposerStartupEvent.SignatureNudge else ComposerStartupEvent.RequestFocus
            )
        }
    }

    /**
     * Disposing stops every Rx subscription added here, and viewModelScope is cancelled by
     * ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Copy picked file to local storage and register it for the draft
     * @param fileUri Uri
     * @param internalId Long
     * @param disposition Disposition
     * @return String
     */
    private fun copyUriToLocal(
        fileUri: Uri,
        internalId: Long,
        disposition: Disposition
    ): String {
        // The id is generated before copying.
        val attachmentId = RequestIdGenerator.fallbackId()
        // Reads the name and the MIME type from the source Uri. A missing MIME type throws from
        // requireNotNull, and that error reaches uploadAttachment's error callback, which shows a
        // toast.
        val fileName = UriUtils.getFileName(fileUri, context)
        val fileType = UriUtils.getMimeType(fileUri, context)
        requireNotNull(fileType) { "Cannot get mime type from uri" }
        LOG.debug("file meta: $fileName $fileType")

        // The file is copied into a session temp file so the attachment no longer depends on
        // access to the picked Uri.
        val tempFile = sessionFileUtils.createTempFile(fileName)
        try {
            context.contentResolver.openInputStream(fileUri)?.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: FileNotFoundException) {
            LOG.error(
                "discarding upload attachment task because file doesn't exist",
                e
            )
            tempFile.delete()
            throw e
        }
        // The cached copy is exposed through this app's FileProvider, and its size is read from
        // that copy.
        val cachedUri = FileProvider.getUriForFile(
            context,
            "email.titan.app.provider.clientSideLogProvider",
            tempFile
        )
        val fileSize = UriUtils.getFileSize(cachedUri, context)
        val localFile = LocalFile(
            attachmentId, cachedUri, internalId,
            fileName, fileSize, fileType, disposition
        )
        LOG.debug("Inserting local file for draft with id: $internalId size: $fileSize $localFile")
        // The local file row is stored under the draft's internal id. The returned id is then
        // passed to attachFile.
        messageService.insertLocalFile(localFile)
        return attachmentId
    }

    /**
     * Show Toast Message to the User
     * @param message - Message to display in Toast
     */
    private fun showToast(message: String) {
        // Shows a short toast directly, unlike postToastMessage, which goes through LiveData.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Delete current draft
     */
    fun discardDraft(discardType: DiscardType = DiscardType.MANUAL) {
        // Without a held draft only a generic error toast is shown, and nothing is deleted or
        // flagged.
        val currentDraft = this.draft
        if (currentDraft == null) {
            LOG.debug("Cannot delete draft because draft is null")
            showToast(context.getString(R.string.something_went_wrong))
            return
        }

        // The flag is set before the delete call, so a concurrent autosave or empty check stops at
        // once.
        isDiscarded = true
        dataService.deleteDraft(currentDraft)
        (discardEvent as MutableLiveData<DiscardType>).value = discardType
    }

    /**
     * @return is titan Ai feature allowed
     */
    private fun isTitanAiAllowed(): Boolean {
        // The AI feature is allowed when the plan needs no paywall for it.
        return !featurePaywallHelper.isPaywallRequired(FeatureType.TITAN_AI)
    }

    /**
     * Apply template subject and recipients to the draft
     */
    fun applyTemplate(template: TemplateContent, isNewMessage: Boolean) {
        // The version is bumped before any field changes, so a later buildDraft records this
        // template.
        updateDraftVersion(template)
        // The subject is replaced whenever the held draft has no parent message and the template
        // subject is non-empty.
        setSubjectIfEmpty(template.subject)
        // Measured before the template recipients are added, so it describes the state before the
        // template.
        val hadNoRecipients = toRecipients.get().isNullOrEmpty() &&
            bccRecipients.get().isNullOrEmpty() &&
            ccRecipients.get().isNullOrEmpty()
        // addRecipients removes duplicate addresses within each list, and a null list leaves the
        // field as it is.
        toRecipients.addRecipients(template.recipients?.to)
        bccRecipients.addRecipients(template.recipients?.bcc)
        ccRecipients.addRecipients(template.recipients?.cc)
        // The Cc and Bcc fields are revealed if the template fills either of them.
        if (!template.recipients?.bcc.isNullOrEmpty() || !template.recipients?.cc.isNullOrEmpty()) {
            showCcBcc.set(true)
        }
        trackTemplateApplied(template, isNewMessage, hadNoRecipients)
    }

    /**
     *
     * @param initialBody - The initial body of the draft
     */
    fun setInitialBody(initialBody: String) {
        // Builds the baseline from the current field state and the given body, so call it after
        // loadDraft.
        initialDraft = buildDraft(initialBody)
    }

    /**
     * Delete current draft if draft is empty (compose close)
     */
    fun discardIfEmpty(body: String) {
        // Runs only when both drafts exist and the draft is not already sent or discarded.
        if (draft != null && initialDraft != null && !isSendingOrDiscarded()) {
            // Get the current state of the draft
            val newDraft = buildDraft(body)
            LOG.debug("Checking if empty draft")
            // Any change counts, and so does an attachment that is still uploading, so a draft
            // with a pending upload is never discarded as empty.
            if (newDraft.hasChangesComparedTo(initialDraft!!)) {
                return
            }
            LOG.debug("Discarding empty draft $draft")
            discardDraft(DiscardType.EMPTY_DRAFT)
        }
    }

    /**
     * True once a send has started or a discard has happened.
     */
    fun isSendingOrDiscarded(): Boolean {
        return isSending || isDiscarded
    }

    /**
     * Update body text by replacing the signature details
     *
     * @param draftBody - Current body text
     * @param signature - signature details
     */
    fun setBodyWithSignature(draftBody: String, signature: Signature) {
        // The signature editor puts the given signature into the body, and the result is set
        // synchronously on bodyText.
        val updatedBody = SignatureHtmlEditor.insertSignature(draftBody, signature)
        (bodyText as MutableLiveData<String>).value = updatedBody
    }

    /**
     * The picker is hidden when alias selection is off, or when there are no aliases and the
     * sender is the default alias. With no aliases and a different sender, for example one loaded
     * from a draft, it is still shown.
     */
    private fun updateFromPickerVisibility(from: EmailAddress) {
        val shouldShowFromPicker =
            if (featureSettingsService.isAliasSelectionEnabled()) {
                !(aliases.isEmpty() && from.email == aliasService.defaultAlias.email)
            } else {
                false
            }
        (showFromPicker as MutableLiveData<Boolean>).value = shouldShowFromPicker
    }

    /**
     *
     * @return Build ImportContact Banner Text
     */
    fun buildImportContactsBannerText(): Spannable {
        // Builds the import banner text with its highlight spans applied.
        return buildBannerText(R.string.import_contacts_banner_desc)
    }

    /**
     * Track events related to composer For Medusa
     * @param eventName - Name of the event
     */
    fun trackComposerEvent(eventName: String) {
        // Every composer banner action is reported as a sync-contacts banner event with the
        // "composer" location.
        medusaEventManager.onSyncContactsBannerAction("composer", eventName)
    }

    /**
     * Load smart write attributes and usage
     */
    private fun loadSmartWriteState() {
        // Nothing is loaded when the AI feature is behind a paywall.
        if (!isTitanAiAllowed()) {
            return
        }
        // Every attribute emission updates the stored consent, and a missing flag counts as false.
        val attributesDisposable = attributeService.observeAttributes().subscribe(
            { attributes: Attributes ->
                smartWriteStore.setConsentGiven(attributes.smartWriteEnabled ?: false)
            },
            { error: Throwable -> LOG.error("Failed to get smart write attributes", error) }
        )
        attributesDisposable.addTo(disposables)
        // Usage is fetched once until the store is marked as loaded. The flag is set after any
        // successful response, even one with no matching entry, while a failure leaves it unset so
        // a later composer tries again.
        if (!smartWriteStore.isUsageLoaded()) {
            val usageDisposable = featureSettingsService.fetchFeature(FeatureType.TITAN_AI).subscribe(
                { usage: FeatureUsageInfo ->
                    for (entry in usage.features) {
                        if (entry.name == FeatureType.TITAN_AI.value) {
                            smartWriteStore.setUsage(entry.usage)
                        }
                    }
                    smartWriteStore.setUsageLoaded(true)
                },
                { error: Throwable -> LOG.error("Failed to get smart write usage", error) }
            )
            usageDisposable.addTo(disposables)
        }
    }

    /**
     * @param stringResourceId - String resource ID of the desired string
     * @return banner text with highlighted annotations
     */
    private fun buildBannerText(stringResourceId: Int): Spannable {
        // The resource has to contain markup, so that getText returns a SpannedString and its
        // annotations are kept.
        val stringResource = context.getText(stringResourceId) as SpannedString
        val bannerText = SpannableStringBuilder(stringResource)
        // Only annotations with key "style" and value "highlight" are styled, each one in blue and
        // bold.
        val highlights = bannerText
            .getSpans(0, bannerText.length, Annotation::class.java)
            .filter { it.key == "style" && it.value == "highlight" }
        highlights.forEach {
            val colorBlue = ContextCompat.getColor(context, R.color.blue)
            val styles = listOf(ForegroundColorSpan(colorBlue), StyleSpan(Typeface.BOLD))
            bannerText.applySpans(it, styles)
        }
        return bannerText
    }

    /**
     *
     * @return Build SyncAddressBook Banner Text
     */
    fun buildSyncContactsBannerText(): Spannable {
        // Builds the sync banner text with its highlight spans applied.
        return buildBannerText(R.string.sync_contacts_banner_desc)
    }

    /**
     * Track result of the contacts permission request
     */
    fun onContactsPermissionResult(granted: Boolean, location: String) {
        // The banner is hidden and dismissed whether or not the permission was granted. Contacts
        // are counted only when it was granted, and 0 is reported otherwise.
        showImportContactsBanner.set(false)
        contactsBannerStore.dismissImportBanner()
        val contactsCount = if (granted) contactsService.countEmailRows(context) else 0
        medusaEventManager.onContactsPermissionResult(granted, location, contactsCount)
    }

    /**
     * Turns a group into a RecipientEntry made of its id and its member addresses.
     */
    private fun ContactInfo.toRecipientEntry(): RecipientEntry {
        return RecipientEntry(id, emailList.map { it.email })
    }

    /**
     * Ask for contacts permission
     */
    fun requestContactsPermission() {
        // The click is tracked before the permission request event is posted.
        medusaEventManager.onImportContactsClicked("composer")
        (contactsPermissionRequest as MutableLiveData<ConsumableValue<Boolean>>).postEvent(true)
    }

    /**
     * Turn read receipts on or off for this message; only a plan with read receipts may
     * @return whether the plan allows it
     */
    fun toggleTracking(): Boolean {
        // When read receipts are paywalled the flag stays unchanged and false is returned.
        if (!isReadReceiptsEnabled()) {
            return false
        }
        tracking.set(!tracking.get())
        return true
    }

    /**
     * Toggle html mode
     * @return new html mode
     */
    fun toggleHtml(): Boolean {
        // Returns the mode after flipping it.
        isHtml.set(!isHtml.get())
        return isHtml.get()
    }

    /**
     * Get contacts count and show import banner if needed
     */
    fun checkImportContactsBanner() {
        // Skipped in the test-email flow and once a permission action was taken. A false store
        // value is filtered out, so no contacts query runs, and errors are only logged.
        if (!isTestEmailFlow && !isContactsPermissionActionTaken) {
            val contactsDisposable = Single.fromCallable { contactsBannerStore.canShowImportBanner() }
                .subscribeOn(Schedulers.io())
                .doOnSuccess { bannerShown: Boolean ->
                    LOG.debug("Can show import contacts banner bannerShownStoreValue $bannerShown")
                }
                .filter { it }
                .flatMapSingle { contactsService.countContacts() }
                .subscribe(
                    { count: Int -> onContactsCountLoaded(count) },
                    { error: Throwable -> LOG.debug("Unable to get counts from DB $error") }
                )
            contactsDisposable.addTo(disposables)
        }
    }

    /**
     * Copies content fields only. internalId and version stay as they are on target, so the draft
     * keeps its identity.
     */
    private fun copyDraftFields(target: Draft, source: Draft) {
        // Only content fields are copied, and the file list is replaced through
        // updateInternalMessageFiles.
        target.body = source.body
        target.preview = source.preview
        target.subject = source.subject
        target.to = source.to
        target.cc = source.cc
        target.bcc = source.bcc
        target.from = source.from
        target.isHtml = source.isHtml
        target.isTracked = source.isTracked
        target.additionalInfo = source.additionalInfo
        target.updateInternalMessageFiles(source.internalMessageFiles)
    }

    /**
     * Add template recipients, skipping already present addresses
     */
    fun ObservableField<List<EmailAddress>>.addRecipients(recipients: List<TemplateRecipient>?) {
        // A null template list is a no-op.
        if (recipients == null) {
            return
        }
        // New entries are appended and distinctBy keeps the first entry for each address, so an
        // existing name wins. For example, [a (Ann)] plus [a (A.), b] gives [a (Ann), b].
        val merged = get()?.toMutableList() ?: ArrayList()
        merged.addAll(recipients.map { EmailAddress(it.email, it.name) })
        set(merged.distinctBy { it.email })
    }

    /**
     * Refresh email template if locale changed
     */
    fun refreshEmailTemplate() {
        // Templates are cleared and rescheduled only when their stored locale differs from the
        // device default.
        if (emailTemplateService.getTemplateLocale() != Locale.getDefault()) {
            emailTemplateService.clearAndSchedule()
        }
    }

    /**
     * Save draft if it changed and is within the mail limits
     */
    fun saveDraft(html: String) {
        // The held draft is updated before the limit check, so an over-limit draft still changes
        // in memory but is not persisted. A null result clears mailLimit again.
        if (draft != null && !isSendingOrDiscarded()) {
            if (!draft!!.updateIfChanged(buildDraft(html))) {
                return
            }
            val limitResult = checkLimits()
            mailLimitState.value = limitResult
            if (limitResult != null) {
                return
            }
            // Reached only for a changed draft that is within limits.
            persistDraft()
        }
    }

    fun List<EmailAddress>.filterValidRecipients(): List<EmailAddress> {
        // Keeps only the entries that pass isValidRecipient.
        return filter { isValidRecipient(it.email, it.name) }
    }

    fun setFollowupReminder(followupReminder: FollowupReminder) {
        // Replaces any existing reminder.
        this.followupReminder.set(followupReminder)
    }

    /**
     * Select alias as sender address
     */
    fun selectAlias(item: AliasItem) {
        // Picking the current sender does nothing and is not tracked.
        val oldEmail = fromAddress.value!!.email
        val newEmail = item.email
        if (oldEmail == newEmail) {
            return
        }
        trackFromChanged(oldEmail, newEmail)
        fromAddress.postValue(item.asEmailAddress())
    }

    /**
     * Copy fields of the given draft when it differs
     * @return whether the draft changed
     */
    fun Draft.updateIfChanged(draft: Draft): Boolean {
        // Copies only when something differs, and reports whether a copy happened.
        if (hasChangesComparedTo(draft)) {
            copyDraftFields(this, draft)
            return true
        }
        return false
    }

    /**
     * @return aliases with the selected one first, then sorted by email
     */
    fun getSortedAliases(): List<AliasItem> {
        // The default alias is added to the list, and the result puts the selected alias first and
        // sorts the rest by email.
        return (aliases + aliasService.defaultAlias)
            .sortedWith(compareByDescending<AliasItem> { isSelectedAlias(it) }.thenBy { it.email })
    }

    private fun setRemoteAttachments(messages: List<MessageFile>) {
        // Copies into a new mutable list, so later removals do not change the caller's list.
        remoteAttachments = messages.toMutableList()
    }

    /**
     * @return item binding for the attachment list
     */
    fun getAttachmentItemBinding(): ItemBinding<UploadFileItem> {
        // Each item is bound to the attachment layout, with one listener passed as an extra.
        return ItemBinding.of<UploadFileItem>(22, R.layout.attachment_item_view).bindExtra(23, object : AttachmentItemListener {
            // A long press shows the file name and always consumes the event.
            override fun onLongClick(fileInfo: UploadFileItem): Boolean {
                val fileName = fileInfo.fileName
                if (fileName != null) {
                    showToast(fileName)
                }
                return true
            }

            // The item is removed from the UI list and the remote list at once, the removal event
            // is posted, and the file and its record are deleted in the background using both
            // draft ids.
            override fun onRemove(fileInfo: UploadFileItem) {
                LOG.debug("Removing file: $fileInfo")
                attachments.update(attachments.filter { fileInfo.fileId != it.fileId })
                removeRemoteAttachment(fileInfo.fileId)
                (removedFileId as MutableLiveData<String>).value = fileInfo.fileId
                AsyncRunner.run {
                    messageService.deleteFileAndRecord(draft!!.idOrInternalId, draft!!.internalId, fileInfo.fileId)
                }.addTo(disposables)
            }

            override fun onClick(view: View, fileInfo: UploadFileItem) {
                // The clicked item is handed to the UI through attachmentClicked.
                LOG.debug("Attachment clicked: ${fileInfo.fileId}")
                (attachmentClicked as MutableLiveData<UploadFileItem>).value = fileInfo
            }
        })
    }

    /**
     * Show sync banner if conditions are met
     */
    fun showSyncBannerIfNeeded() {
        // Every condition must hold: not the test flow, permission granted, not dismissed before,
        // and allowed by the banner store.
        if (!isTestEmailFlow && isContactsPermissionGiven && !contactsBannerStore.isSyncBannerDismissed() &&
            contactsBannerStore.canShowSyncBanner()
        ) {
            showSyncContactsBanner.set(true)
            medusaEventManager.onSyncContactsBannerShown("composer")
        }
    }

    /**
     * Mark signature nudge as shown
     */
    fun updateSignatureNudgeShown() {
        viewModelScope.launch {
            // Stored in viewModelScope, so it is cancelled if the view model is cleared first.
            signatureDesignerUseCase.markNudgeShown()
        }
    }

    fun isAppointmentBookingDisabled(): Boolean {
        // True when the appointment booking feature flag is off.
        return !featureSettingsService.isFeatureEnabled(FeatureType.APPOINTMENT_BOOKING)
    }

    /**
     * Sets subject of the draft LiveData
     * @param subject - String to set the subject of mail draft
     */
    fun setSubject(subject: String) {
        // Sets the subject observable field, which buildDraft later copies into the draft.
        this.subject.set(subject)
    }

    /**
     * @return whether to show the DNS banner and its status
     */
    fun getDnsBannerState(): Pair<Boolean, BannerCode> {
        // With no config the banner is hidden and ALL_GOOD is reported. Otherwise it is shown for
        // any code other than ALL_GOOD.
        val bannerConfig = dnsBannerConfigService.getCurrentConfig() ?: return false to BannerCode.ALL_GOOD
        return (bannerConfig != BannerCode.ALL_GOOD) to bannerConfig
    }

    private fun setSubjectIfEmpty(subject: String) {
        val currentDraft = draft
        // Skipped when there is no held draft, when the draft has a parent message, or when the
        // template subject is empty.
        if (currentDraft != null && currentDraft.parentMessageId == null && subject.isNotEmpty()) {
            this.subject.set(subject)
        }
    }

    fun Draft.isAttachmentsChanged(files: List<String>): Boolean {
        // Both lists are sorted first, so order does not matter. For example, [b, a] against [a,
        // b] counts as unchanged.
        val currentFileNames = this.files.sorted().toTypedArray()
        return !currentFileNames.contentEquals(files.sorted().toTypedArray())
    }

    private fun updateDraftVersion(template: TemplateContent) {
        // The category is optional, and a template without one stores a null category source.
        val category = template.recipients?.category
        val categorySource = if (category != null) TemplateSource.fromValue(category) else null
        // The version goes up by one from the previous version, so the first template applied to a
        // draft with no version gives 1.
        draftVersion = DraftVersion(
            template.name,
            (draftVersion?.version ?: 0L) + 1L,
            template.id,
            TemplateSource.fromValue(template.type),
            categorySource
        )
    }

    /**
     * @return whether the followup reminder time has passed
     */
    fun isFollowupReminderDue(): Boolean {
        val reminder = followupReminder.get() ?: return false
        // Due when remindAt is at or before the current time, and never due without a reminder.
        return reminder.remindAt.time <= Calendar.getInstance().timeInMillis
    }

    /**
     * Copy file locally and attach it to the draft
     */
    fun uploadAttachment(uri: Uri) {
        // The copy runs on the io scheduler and attachFile runs on the main thread. Any failure,
        // such as a missing MIME type or file, ends in the upload-failed toast.
        val uploadDisposable = Single.fromCallable { copyUriToLocal(uri, draft!!.internalId, Disposition.ATTACHMENT) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { attachmentId: String ->
                    dataService.attachFile(draft!!, attachmentId)
                },
                { _: Throwable ->
                    postToastMessage(context.getString(R.string.upload_failed))
                }
            )
        disposables.add(uploadDisposable)
    }

    /**
     * @return whether this draft differs from the given one or has attachments still uploading
     */
    fun Draft.hasChangesComparedTo(draft: Draft): Boolean {
        // Any difference in body, subject, recipients or sender returns true straight away.
        if (this.body == draft.body && this.subject == draft.subject &&
            this.to == draft.to && this.cc == draft.cc &&
            this.bcc == draft.bcc && this.from == draft.from
        ) {
            // A null additionalInfo on this draft is compared as a default AdditionalInfo.
            val info = this.additionalInfo ?: AdditionalInfo()
            if (info == draft.additionalInfo && !isAttachmentsChanged(draft.files) && this.isHtml == draft.isHtml && this.isTracked == draft.isTracked) {
                // When everything matches, the draft still counts as changed while any attachment
                // is uploading.
                return this@ComposerViewModel.attachments.any { it.isUploading }
            }
        }
        return true
    }

    /**
     * Validate picked files and upload the allowed ones
     */
    fun addAttachmentUris(fileUris: List<Uri>) {
        // Running totals start from the current attachments, so each file is checked together with
        // the ones already attached and the ones accepted earlier in this call.
        val maxUploadSize = mailSessionStore.maxFileSizeBytes
        var totalSize = attachments.sumOf { it.fileSize }
        var count = attachments.size
        for (uri in fileUris) {
            val fileSize = UriUtils.getFileSize(uri, context)
            // A file whose size is unknown or zero is skipped with a toast, and the loop goes on.
            if (fileSize <= 0L) {
                val message = context.getString(R.string.cannot_upload_empty_file)
                postToastMessage(message)
                LOG.debug(message)
                continue
            }
            val mimeType = UriUtils.getMimeType(uri, context)
            // The extension is derived from the MIME type. A null extension is also rejected,
            // using the same not-allowed message.
            val extension = if (mimeType != null) MimeTypeUtils.extensionForMimeType(mimeType) else null
            if (extension != null && !blockedExtensions.contains(extension)) {
                totalSize += fileSize
                // A maximum below 1 turns this check off. Otherwise the whole batch stops here.
                // For example, a maximum of 10, 4 already attached and files of 3 and 5 accept the
                // first file at 7, then stop at 12.
                if (1L <= maxUploadSize && maxUploadSize < totalSize) {
                    val message = context.getString(
                        R.string.cannot_upload_file_larger_than,
                        FileUtils.formatFileSize(maxUploadSize)
                    )
                    postToastMessage(message)
                    medusaEventManager.onAttachmentSizeLimitExceeded()
                    LOG.debug(message)
                    return
                }
                // The count is raised before checkLimits, which adds one more part for the body.
                count++
                val limitResult = checkLimits(count, totalSize)
                if (limitResult != null) {
                    (mailLimitError as MutableLiveData<ConsumableValue<MailSizeLimitExceeded>>).postEvent(limitResult)
                    return
                }
                // The upload runs asynchronously, so the next file is checked before this one has
                // been copied.
                uploadAttachment(uri)
                continue
            }
            val message = context.getString(R.string.file_extension_not_allowed, extension)
            postToastMessage(message)
            LOG.debug(message)
        }
    }

    fun isDraftFlagged(): Boolean {
        // Without a held draft the result is false.
        return draft?.isStale ?: false
    }

    /**
     * Compares attachment items by id and content
     */
    object AttachmentDiffCallback : DiffObservableList.Callback<UploadFileItem> {
        /**
         * Items with the same id whose data changed are reported as changed, not replaced.
         */
        override fun areContentsTheSame(oldItem: UploadFileItem, newItem: UploadFileItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: UploadFileItem, newItem: UploadFileItem): Boolean {
            // Item identity is the file id.
            return oldItem.fileId == newItem.fileId
        }
    }

    interface Factory {
        /**
         * Creates a composer view model from the three flags passed at call time, which control
         * the contacts banners and the test-email flow.
         */
        fun create(
            isContactsPermissionActionTaken: Boolean,
            isTestEmailFlow: Boolean,
            isContactsPermissionGiven: Boolean
        ): ComposerViewModel
    }
}

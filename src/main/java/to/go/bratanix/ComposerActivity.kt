/*
 * Turns the launching intent into a draft, lets the user edit it in a script-enabled WebView, and
 * hands sending, scheduling, saving and discarding to ComposerViewModel. The companion builders
 * encode the mode, source, addresses and ids as string extras. onCreate injects, builds or
 * recovers the view model, and wires the toolbar, tools and observers. It then loads a draft on an
 * IO thread, unless the retained view model already holds one. Body text flows both ways between
 * page and view model, guarded by pageLoaded and bodyFromEditor, and a send first passes a
 * one-time DNS warning.
 */
package to.go.bratanix

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import org.json.JSONObject
import to.go.bratanix.appointmentBooking.AbComposerHookFragment
import to.go.bratanix.composer.ScheduleSendDialog
import to.go.bratanix.composer.emailTemplate.EmailTemplateFragment
import to.go.bratanix.composer.signature.SwitchSignatureDialog
import to.go.bratanix.reminder.FollowupReminderDialog
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import androidx.compose.runtime.Composable
import unnamed.AppTheme
import unnamed.AttachFilesDialog
import unnamed.AttachTrackedFilesWebDialog
import unnamed.ComposeFragmentBinding
import unnamed.ComposerJsInterface
import unnamed.ComposerStartupEvent
import unnamed.BannerCode
import to.go.bratanix.dns.DnsConfigDialogFragment
import unnamed.ComposerViewModel
import unnamed.ConfirmSend
import unnamed.Draft
import unnamed.DraftExtensions
import unnamed.DraftStore
import unnamed.EmailAddress
import unnamed.EmailTemplate
import unnamed.FeaturePaywallCompletionListener
import unnamed.FeatureType
import unnamed.FollowupReminder
import unnamed.LoggerFactory
import unnamed.MailSizeLimitExceeded
import unnamed.MessageDraftFactory
import unnamed.ScheduleMessageData
import unnamed.Signature
import unnamed.injector
import unnamed.isMailtoUri

/**
 * The composer: writes a new message, a reply or forward, or an existing draft, and sends,
 * schedules or discards it (ComposerViewModel). The draft comes from MessageDraftFactory as the
 * intent's [Mode] says; the body is edited in a web page (assets/composer.html) that reports it
 * back through [ComposerJsInterface]. The attach, template, signature, Smart Write, reminder,
 * read-receipt and booking-link tools open their dialogs and screens over it.
 */
class ComposerActivity : BaseActivity(),
    ScheduleSendDialog.ScheduleMessageListener,
    FollowupReminderDialog.DraftListener,
    SwitchSignatureDialog.SwitchSignatureListener,
    EmailTemplateFragment.ItemClickListener,
    SmartWriteFragment.SmartAIResponseHandler,
    AbComposerHookFragment.ItemClickHandler,
    FeaturePaywallCompletionListener,
    DnsConfigDialogFragment.DnsConfigDialogListener {

    /** How the composer was opened, and so which draft it starts from. */
    enum class Mode {
        /**
         * Each mode crosses the intent as its name and is read back with valueOf. An absent extra
         * reads as NEW, and a name that no longer matches a constant makes the mode delegate
         * throw.
         */
        NEW,
        COMPOSE,
        TEST_EMAIL,
        REPLY,
        REPLY_ALL,
        FORWARD,
        EDIT_DRAFT,
    }

    /** Where the composer was opened from; [hook] is the draft's source hook sent with the message. */
    enum class Source(val hook: String) {
        /**
         * The constant's name is the intent extra, read back with valueOf. hook is the string
         * passed to trackSourceHook on a fresh start and stored in DraftStore against the draft's
         * internal id.
         */
        NEW_MAIL("new_mail_btn"),
        MAILTO("mailto_link"),
        SHARE_SITE("share_site"),
        TEST_EMAIL("onboarding_test_email"),
        REPLY("reply"),
        CALENDAR_GUESTS("calendar_event_guests"),
        UNDO_SEND("undo_send"),
    }

    /**
     * The injected fields are assigned by injectComposerActivity at the top of onCreate. On the
     * early finish there they stay unassigned, and reading any of them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ComposerViewModel.Factory

    @Inject
    lateinit var draftFactory: MessageDraftFactory

    @Inject
    lateinit var draftSourceStore: DraftStore

    lateinit var viewModel: ComposerViewModel
        private set

    private lateinit var binding: ComposeFragmentBinding

    /**
     * Lazy, so the intent is read on first use after creation. For example, an extra "REPLY" gives
     * Mode.REPLY, while an unknown name throws IllegalArgumentException from valueOf.
     */
    private val mode: Mode by lazy { intent.getStringExtra(EXTRA_MODE)?.let(Mode::valueOf) ?: Mode.NEW }

    private val source: Source by lazy { intent.getStringExtra(EXTRA_SOURCE)?.let(Source::valueOf) ?: Source.NEW_MAIL }

    /** The file picker of the attach button; the picked files are added as attachments. */
    val attachmentFilter: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) viewModel.addAttachments(uris)
        }

    /**
     * Registered in a field initializer, like attachmentFilter, because registerForActivityResult
     * must be called before the activity is started. The launch comes from the
     * contactsPermissionRequest observer.
     */
    private val contactsPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onContactsPermissionResult(granted, "composer")
        }

    /** The editor page is loaded and takes the body. */
    private var pageLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the signed-in mailbox's component there is nothing to compose with.
        injector().dispatcher?.injectComposerActivity(this) ?: run {
            // Return right after finish so nothing below runs. binding, viewModel and the injected
            // fields stay unassigned, which is why onPause checks whether viewModel is
            // initialized.
            finish()
            return
        }
        binding = ComposeFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val contactsGranted = checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED
        // The anonymous factory ignores modelClass and always builds ComposerViewModel.
        // ViewModelProvider calls it only when no instance is retained. After rotation the old
        // model, with its original flags, comes back untouched; after process death a new one is
        // made with the restore flag true.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(
                    savedInstanceState != null,
                    mode == Mode.TEST_EMAIL,
                    contactsGranted,
                ) as T
            }
        }).get(ComposerViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.composer_options_menu)
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_schedule_send -> ScheduleSendDialog.newInstance().show(supportFragmentManager, "schedule_send")
                R.id.action_booking_link -> openScreen(AbComposerHookFragment.newInstance(), "booking_link")
                R.id.action_discard -> viewModel.discardDraft()
            }
            true
        }
        // showBody does nothing until the page has loaded, so it does not matter whether the page
        // or the draft finishes first.
        setUpEditor(binding.bodyWebView)
        setUpTools()
        observeViewModel()
        // Back first pops any fragment pushed by openScreen. Only with an empty back stack does it
        // close the composer, which saves or discards the draft.
        addBackPressCallback {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                closeComposer()
            }
            true
        }
        if (savedInstanceState == null) {
            viewModel.trackComposerOpened()
            viewModel.trackSourceHook(source.hook)
        }
        // A retained view model already holds the draft, so the body is only shown again.
        // Otherwise a draft is built from the intent.
        if (viewModel.draft == null) loadDraft() else showBody()
    }

    /** The draft the intent asks for, made (and saved) by MessageDraftFactory. */
    private fun draftForIntent(): Observable<Draft> {
        // The reply, reply-all and forward branches assert this id with !!. An intent without it
        // throws while loadDraft is still assembling the chain, before subscribe's error handler
        // is attached.
        val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID)
        val references = intent.getStringArrayListExtra(EXTRA_REFERENCES).orEmpty()
        return when (mode) {
            Mode.REPLY -> draftFactory.replyWithReferences(messageId!!, references)
            Mode.REPLY_ALL -> draftFactory.replyAllWithReferences(messageId!!, references)
            Mode.FORWARD -> draftFactory.forwardWithReferences(messageId!!, references)
            Mode.EDIT_DRAFT -> {
                // A local id of 0 is both the default and what MessageActivity passes for a
                // message without cid or for a cancelled scheduled send. The draft is then rebuilt
                // from the server message id; for example, getStartIntent(ctx, 0L, "m1") leads to
                // createDraftFromMessage("m1", []).
                val clientId = intent.getLongExtra(EXTRA_DRAFT_ID, 0L)
                if (clientId != 0L) draftFactory.createDraftFromClientId(clientId, references)
                else draftFactory.createDraftFromMessage(messageId!!, references)
            }
            Mode.TEST_EMAIL -> draftFactory.createDraftWithDefaults()
            Mode.COMPOSE -> draftFactory.createComposeDraft(
                addresses(EXTRA_TO), addresses(EXTRA_CC), addresses(EXTRA_BCC),
                intent.getStringExtra(EXTRA_SUBJECT).orEmpty(), intent.getStringExtra(EXTRA_BODY).orEmpty(),
            )
            Mode.NEW -> draftFactory.createNewDraft()
        }
    }

    private fun addresses(extra: String): List<EmailAddress> =
        intent.getStringArrayListExtra(extra).orEmpty().filter { it.isNotBlank() }.map { EmailAddress(it.trim(), null) }

    /**
     * firstOrError keeps the first draft the factory emits and turns an empty stream into an
     * error. The factory work runs on the IO scheduler, and both callbacks run on the main thread
     * so they can touch views.
     */
    private fun loadDraft() {
        addDisposable(
            draftForIntent()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draft ->
                    draftSourceStore.putDraft(draft.internalId, source.hook)
                    // The order matters. The draft's body is set first, and then getCurrentBody(),
                    // not draft.body, becomes the initial body, so the baseline is the body
                    // exactly as the view model holds it. A null body becomes an empty string.
                    viewModel.loadDraft(draft)
                    viewModel.setBodyText(draft.body.orEmpty())
                    viewModel.setInitialBody(viewModel.getCurrentBody())
                    showBody()
                }, { error ->
                    logger.error("Could not make the draft for $mode", error)
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    finish()
                })
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpEditor(editor: WebView) {
        editor.settings.javaScriptEnabled = true
        // addJavascriptInterface applies to pages loaded after the call, so it is registered
        // before any page can finish. The page's script reaches the bridge under the global name
        // Android.
        editor.addJavascriptInterface(ComposerJsInterface(SetBodyReference(this)), "Android")
        val pageLoad = PageLoadReference(this)
        editor.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                pageLoad()
            }
        }
    }

    /** The editor page finished loading: it shows the body the composer holds. */
    fun onPageLoad() {
        pageLoaded = true
        showBody()
    }

    private fun showBody() {
        // Before the page has loaded there is no setBody function to call. The body is not lost:
        // the view model keeps it, and onPageLoad calls this again.
        if (!pageLoaded) return
        // JSONObject.quote makes the HTML a valid script string literal by escaping quotes,
        // backslashes, control characters and slashes. For example, <p>Say "hi"</p> becomes
        // setBody("<p>Say \"hi\"<\/p>");
        binding.bodyWebView.evaluateJavascript("setBody(${JSONObject.quote(viewModel.getCurrentBody())});", null)
    }

    /** The body is being taken from the editor, which already shows it. */
    private var bodyFromEditor = false

    /** The editor reports the body it holds, at first and after each edit (JavaScript calls come on a background thread). */
    fun setBody(body: String) {
        runOnUiThread {
            // The flag is true only while setBodyText runs, and the bodyText observer skips
            // showBody while it is set. Text that came from the page is therefore not pushed
            // straight back into it.
            bodyFromEditor = true
            viewModel.setBodyText(body)
            bodyFromEditor = false
        }
    }

    private fun setUpTools() {
        // The attach choices are drawn in the compose overlay rather than in a fragment, so they
        // are not on the back stack.
        binding.attachmentButton.setOnClickListener {
            showComposableScreen {
                AppTheme("AttachFilesDialog") {
                    AttachFilesDialog(DismissDialogScreenRef(this), AttachFilesConfirmAction(this), AttachTrackedFilesRef(this))
                }
            }
        }
        binding.emailTemplate.setOnClickListener {
            viewModel.trackFeatureOpened()
            openScreen(EmailTemplateFragment(), "email_templates")
        }
        binding.switchSignature.setOnClickListener {
            val draft = viewModel.draft ?: return@setOnClickListener
            // The dialog gets the current signature's id (or null) and whether the draft has a
            // parent message, that is, whether it is a reply or a forward.
            SwitchSignatureDialog(DraftExtensions.signature(draft)?.id, draft.parentMessageId != null)
                .show(supportFragmentManager, "switch_signature")
        }
        binding.signatureButton.setOnClickListener {
            viewModel.trackTitanAiOpened()
            openScreen(SmartWriteFragment.newInstance(viewModel.draft?.conversationId ?: 0L), "smart_write")
        }
        binding.reminderButton.setOnClickListener {
            FollowupReminderDialog.newDraft(true, viewModel.getFollowupReminderTime())
                .show(supportFragmentManager, "followup_reminder")
        }
        binding.trackButton.setOnClickListener {
            if (!viewModel.toggleTracking()) {
                startActivity(UpgradePlanActivity.createIntent(this, "read_receipts_composer", R.string.read_receipts))
            }
        }
        binding.fullScreenButton.setOnClickListener { send(null) }
        binding.fromAddressIcon.setOnClickListener { pickSender() }
        // The import banner's text ("Import contacts to find addresses faster") imports; its button closes it.
        binding.infoBannerTextView.setOnClickListener { viewModel.requestContactsPermission() }
    }

    private fun pickSender() {
        viewModel.trackFromClicked()
        val aliases = viewModel.getSortedAliases()
        // The dialog's index maps back into the same sorted list the labels were built from, so
        // both come from the one call above.
        AlertDialog.Builder(this)
            .setItems(aliases.map { it.email }.toTypedArray()) { _, which -> viewModel.selectAlias(aliases[which]) }
            .show()
    }

    /**
     * Sends, but first, once, warns with the DNS dialog while the domain's mail records are wrong
     * (mail may not arrive); a second send goes through, and so does one after "Check again" found
     * them set up.
     */
    private fun send(options: ScheduleMessageData?) {
        val (dnsBroken, bannerCode) = viewModel.getDnsBannerState()
        // dnsWarning is a plain field, so the warning shows once per activity instance and again
        // after recreation. For example, the first send with broken records shows the dialog and
        // stores NO_OPTIONS; a second send finds the field set and goes through.
        if (dnsBroken && dnsWarning == null) {
            // A plain send is stored as NO_OPTIONS rather than null, because null means the dialog
            // has not been shown yet.
            dnsWarning = options ?: NO_OPTIONS
            DnsConfigDialogFragment.newInstance(bannerCode).show(supportFragmentManager, "dns_config")
            return
        }
        viewModel.sendMessage(viewModel.getCurrentBody(), options)
    }

    /** The send the DNS dialog interrupted ([NO_OPTIONS] for a plain send); null until it was shown. */
    private var dnsWarning: Any? = null

    override fun onBannerCodeSelected(bannerCode: BannerCode) {
        // This resends only when the records now read as fixed. The as? cast turns NO_OPTIONS back
        // into null (a plain send) and keeps schedule data. Because dnsWarning is already set,
        // send skips the warning this time.
        if (!viewModel.getDnsBannerState().first) send(dnsWarning as? ScheduleMessageData)
    }

    private fun observeViewModel() {
        viewModel.toastMessage.observe(this) { event ->
            event.take()?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        viewModel.mailLimitError.observe(this) { event ->
            event.take()?.let { Toast.makeText(this, limitMessage(it), Toast.LENGTH_LONG).show() }
        }
        viewModel.confirmSend.observe(this, ::confirmSend)
        viewModel.draftQueued.observe(this) { queued ->
            if (queued) {
                Toast.makeText(this, R.string.message_queued, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        viewModel.sendSucceeded.observe(this) { if (it) finish() }
        viewModel.discardEvent.observe(this) { finish() }
        viewModel.bodyText.observe(this) { if (!bodyFromEditor) showBody() }
        viewModel.addAttachmentsEvent.observe(this) { event ->
            event.take()?.let { UploadFilesObserver(viewModel).accept(it) }
        }
        viewModel.contactsPermissionRequest.observe(this) { event ->
            event.take()?.let { contactsPermission.launch(android.Manifest.permission.READ_CONTACTS) }
        }
        viewModel.startupEvent.observe(this) { event ->
            when (event.take()) {
                ComposerStartupEvent.SignatureNudge -> binding.switchSignature.post(SignatureNudgeAction(binding, this))
                ComposerStartupEvent.RequestFocus -> binding.toAddressesView.requestFocus()
                null -> Unit
            }
        }
    }

    /**
     * The parts limit is shown one lower than the value it carries; for example, PartsLimit with
     * limit 11 shows 10. The other two limits are shown as given.
     */
    private fun limitMessage(limit: MailSizeLimitExceeded): String = when (limit) {
        is MailSizeLimitExceeded.SizeLimit -> getString(R.string.mail_limit_attachments, limit.limit)
        is MailSizeLimitExceeded.MailSizeLimit -> getString(R.string.mail_limit_size, limit.limit)
        is MailSizeLimitExceeded.PartsLimit -> getString(R.string.mail_limit_parts, limit.limit - 1)
    }

    /**
     * A blank subject selects the subject wording; otherwise the body wording is used. Cancel just
     * closes the dialog and leaves the draft open.
     */
    private fun confirmSend(confirmation: ConfirmSend) {
        AlertDialog.Builder(this)
            .setMessage(if (confirmation.isSubjectBlank) R.string.send_without_subject else R.string.send_without_body)
            .setPositiveButton(R.string.send) { _, _ -> viewModel.sendConfirmed() }
            .setNegativeButton(R.string.cancel_lc, null)
            .show()
    }

    /** Closing keeps the draft, unless nothing was written in it. */
    private fun closeComposer() {
        // discardIfEmpty runs first, so isSendingOrDiscarded already sees the discard. An empty
        // draft is therefore discarded and not saved, while a draft with text is saved; both paths
        // track the dismissal and close.
        val body = viewModel.getCurrentBody()
        viewModel.discardIfEmpty(body)
        if (!viewModel.isSendingOrDiscarded()) viewModel.saveDraft(body)
        viewModel.trackComposerDismissed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The guard covers the early finish in onCreate, where viewModel is never assigned. While
        // the draft is still loading there is nothing to save.
        if (::viewModel.isInitialized && viewModel.draft != null) viewModel.saveDraft(viewModel.getCurrentBody())
    }

    private fun openScreen(fragment: Fragment, tag: String) {
        // The keyboard is hidden before the fragment covers the editor, and the back stack entry
        // lets the back callback pop the fragment.
        hideKeyboard()
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** Shows a Compose dialog (the attach-files choices) over the composer. */
    private fun showComposableScreen(content: @Composable () -> Unit) {
        binding.composableFullScreen.visibility = View.VISIBLE
        binding.composableFullScreen.setContent(content)
    }

    fun dismissComposableScreen() {
        binding.composableFullScreen.visibility = View.GONE
        // disposeComposition releases the previous content, so the next showComposableScreen
        // starts from fresh state.
        binding.composableFullScreen.disposeComposition()
    }

    /** Tracked files are attached from webmail: the composer says so in its place. */
    fun attachTrackedFilesClicked() {
        dismissComposableScreen()
        showComposableScreen {
            AppTheme("AttachTrackedFilesDialog") { AttachTrackedFilesWebDialog(DismissComposableScreenRef(this)) }
        }
    }

    /** A paywall over the composer (the signature nudge's, a locked tool's) was closed: the recipients take the focus. */
    override fun onPaywallDismissed(featureType: FeatureType) {
        binding.toAddressesView.requestFocus()
    }

    override fun onScheduleSelected(data: ScheduleMessageData) {
        send(data)
    }

    override fun onFollowupSet(followupReminder: FollowupReminder) {
        viewModel.setFollowupReminder(followupReminder)
    }

    override fun onFollowupCleared() {
        viewModel.clearFollowupReminder()
    }

    override fun onSignatureSelected(signature: Signature) {
        viewModel.setBodyWithSignature(viewModel.getCurrentBody(), signature)
    }

    override fun onNoSignatureSelected() {
        viewModel.setBodyText(viewModel.getEditableBody())
    }

    override fun onItemClick(template: EmailTemplate) {
        val draft = viewModel.draft ?: return
        // The flag is true only for a draft with no parent message, that is, a new message rather
        // than a reply or a forward.
        viewModel.applyTemplate(template, draft.parentMessageId == null)
        // A non-empty template body goes in front of the current body. For example, template
        // "<p>Hi</p>" and body "<p>Sig</p>" give "<p>Hi</p><p>Sig</p>".
        if (template.body.isNotEmpty()) viewModel.setBodyText(template.body + viewModel.getCurrentBody())
    }

    override fun onResponse(subject: String, body: String) {
        if (subject.isNotEmpty() && viewModel.isSubjectEmpty()) viewModel.setSubject(subject)
        // The response is plain text but the body is HTML, so newlines become <br> before the text
        // is put in front. For example, "Hi\nThanks" becomes "Hi<br>Thanks".
        viewModel.setBodyText(body.replace("\n", "<br>") + viewModel.getCurrentBody())
    }

    override fun onItemClick(bookingUrl: String) {
        viewModel.setBodyText(viewModel.getCurrentBody() + "<p><a href=\"$bookingUrl\">$bookingUrl</a></p>")
    }

    companion object {
        val logger = LoggerFactory.getLogger(ComposerActivity::class.java, "composer")

        /** What [dnsWarning] holds for an interrupted send without schedule options. */
        private val NO_OPTIONS = Any()

        /**
         * These keys are shared by the builders below and the readers above. A key changed on one
         * side only leaves the extra unread, and its default is used instead.
         */
        private const val EXTRA_MODE = "composer_mode"
        private const val EXTRA_SOURCE = "composer_source"
        private const val EXTRA_MESSAGE_ID = "message_id"
        private const val EXTRA_DRAFT_ID = "draft_id"
        private const val EXTRA_REFERENCES = "reference_ids"
        private const val EXTRA_TO = "to"
        private const val EXTRA_CC = "cc"
        private const val EXTRA_BCC = "bcc"
        private const val EXTRA_SUBJECT = "subject"
        private const val EXTRA_BODY = "body"

        private fun intent(context: Context, mode: Mode, source: Source) =
            Intent(context, ComposerActivity::class.java)
                .putExtra(EXTRA_MODE, mode.name)
                .putExtra(EXTRA_SOURCE, source.name)

        /** A blank new message (the Mail tab's compose button). */
        fun newMailIntent(context: Context): Intent = intent(context, Mode.NEW, Source.NEW_MAIL)

        /** The onboarding test mail: a message to the product's address, written for the user. */
        fun createIntent(context: Context): Intent = intent(context, Mode.TEST_EMAIL, Source.TEST_EMAIL)

        /** A message from a mailto: link (its addresses, subject and body); any other link starts a blank one. */
        fun createIntent(context: Context, uri: Uri, source: Source = Source.MAILTO): Intent {
            if (!uri.isMailtoUri()) return intent(context, Mode.NEW, source)
            // The to and cc fields may each hold a comma list and are split in composeIntent; bcc
            // comes from the headers map. listOfNotNull turns a missing field into an empty list.
            val mailTo = MailTo.parse(uri.toString())
            return composeIntent(
                context, source, listOfNotNull(mailTo.to), listOfNotNull(mailTo.cc), listOfNotNull(mailTo.headers["bcc"]),
                mailTo.subject.orEmpty(), mailTo.body.orEmpty(),
            )
        }

        /** A message to [defaultTo] (and [to], when given) with [subject]. */
        fun newIntent(context: Context, to: String, subject: String, defaultTo: String): Intent =
            composeIntent(context, Source.CALENDAR_GUESTS, listOf(defaultTo, to), emptyList(), emptyList(), subject, "")

        /**
         * Every address list is split on commas here and trimmed later in addresses(). For
         * example, newIntent with to "" gives [defaultTo, ""], and the blank entry is dropped when
         * read.
         */
        private fun composeIntent(
            context: Context,
            source: Source,
            to: List<String>,
            cc: List<String>,
            bcc: List<String>,
            subject: String,
            body: String,
        ): Intent = intent(context, Mode.COMPOSE, source)
            .putStringArrayListExtra(EXTRA_TO, ArrayList(to.flatMap { it.split(',') }))
            .putStringArrayListExtra(EXTRA_CC, ArrayList(cc.flatMap { it.split(',') }))
            .putStringArrayListExtra(EXTRA_BCC, ArrayList(bcc.flatMap { it.split(',') }))
            .putExtra(EXTRA_SUBJECT, subject)
            .putExtra(EXTRA_BODY, body)

        /** A reply (or, by [mode], a reply to all or a forward) to the message [messageId]. */
        fun getReplyIntent(
            context: Context,
            messageId: String,
            referenceIds: List<String>,
            source: MessageActivity.Source,
            mode: Mode = Mode.REPLY,
        ): Intent = intent(context, mode, Source.REPLY)
            .putExtra(EXTRA_MESSAGE_ID, messageId)
            .putStringArrayListExtra(EXTRA_REFERENCES, ArrayList(referenceIds))
            .putExtra("message_source", source.name)

        /** The draft [draftId] (its local id) again, as after an undone send; [messageId] when it has no local copy. */
        fun getStartIntent(context: Context, draftId: Long, messageId: String): Intent =
            intent(context, Mode.EDIT_DRAFT, Source.UNDO_SEND)
                .putExtra(EXTRA_DRAFT_ID, draftId)
                .putExtra(EXTRA_MESSAGE_ID, messageId)
    }
}

/*
 * Shows one message of a thread as a RecyclerView row, built on a data-binding layout with a
 * WebView for the body. Construction sets up the WebView, loads a local template page and wires
 * the fixed buttons. Each bind then attaches per-message view models, fills the optional
 * scheduled, calendar invite and warning banner sections, and starts an inline-image fetch whose
 * result goes to the shared MessageWebViewClient. The template URL also serves as state: both
 * page-loading helpers act only while the WebView still shows it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import to.go.bratanix.ics.RsvpRequest
import io.reactivex.Single
import to.go.bratanix.message.url_options.UrlContainer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.LayoutMailScheduledBinding as ScheduledLayoutBinding

class MessageItemViewHolder(
    private val followupReminderMessageViewModelFactory: FollowUpReminderViewModel.Factory,
    private val readReceiptViewModelFactory: ReadReceiptViewModel.Factory,
    private val messageItemViewModelFactory: MessageItemViewModel.Factory,
    private val scheduledMessageViewModelFactory: ScheduledMessageViewModel.Factory,
    private val calendarInviteMessageViewModelFactory: CalendarInviteMessageViewModel.Factory,
    private val warningBannerViewModelFactory: WarningBannerViewModel.Factory,
    private val messageWebViewClientFactory: MessageWebViewClient.Factory,
    private val performanceTracker: PerformanceTracker,
    private val binding: MessageItemBinding,
    private val scheduledMessageOptionsClickListener: ThreadMessageAdapter.ItemActionListener,
    private val messageExpansionListener: ThreadMessageAdapter.ExpandListener,
    private val fetchInlineImages: (Message) -> Single<List<InlineImgRes>>,
    pageFinishListener: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created lazily but forced during construction, since init assigns it to the WebView; it
     * receives this holder and the page-finish callback.
     */
    val webViewClient: MessageWebViewClient by lazy {
        messageWebViewClientFactory.create(
            this,
            pageFinishListener
        )
    }

    private var inlineImages: List<InlineImgRes>? = null
    /**
     * The pending inline-image fetch; bind disposes it before starting the next one, so a recycled
     * row never applies images fetched for an earlier message.
     */
    private var disposable: Disposable? = null

    /** The message this row shows, whose body MessageWebViewClient puts into the page. */
    var uiMessage: UiMessage? = null
        private set

    val rootView: View
        get() = binding.root

    val webView: WebView
        get() = binding.webView

    /**
     * Takes only the per-adapter values; the other constructor arguments, the factories and the
     * performance tracker, must come from the implementing class.
     */
    interface ViewHolderFactory {
        fun create(
            binding: MessageItemBinding,
            scheduledMessageOptionsClickListener: ThreadMessageAdapter.ItemActionListener,
            messageExpansionListener: ThreadMessageAdapter.ExpandListener,
            fetchInlineImages: (Message) -> Single<List<InlineImgRes>>,
            pageFinishedListener: (Int) -> Unit,
        ): MessageItemViewHolder
    }

    interface InviteInteractionListener {
        fun openCalendar(startTime: String)
        fun onRsvpSelected(uid: String, status: RsvpStatus, request: RsvpRequest)
    }

    init {
        WebViewHelper.setup(binding.webView)
        with(binding.webView) {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false // hide built-in controls
                useWideViewPort = true
            }

            // With the wide viewport enabled, a 1 percent initial scale makes the WebView start
            // fully zoomed out, so wide message layouts fit the row width.
            setInitialScale(1)

            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false

            // The qualified name picks the holder's lazy client, not the WebView's own
            // webViewClient property that this scope would otherwise resolve.
            webViewClient = this@MessageItemViewHolder.webViewClient
            setBackgroundColor(ContextCompat.getColor(context, R.color.webview_background_color))

            // Every row starts on this template page; loadDraftUrl and loadEmptyPageIfDefault
            // compare the current URL against it.
            loadUrl("file:///android_asset/message.html")
            addJavascriptInterface(LoggerJsInterface(), "logger")
        }

        binding.expandButton.setOnClickListener {
            handleThrottledClick(this, messageExpansionListener::onExpandToggle)
        }

        // Must run before any bind, because once the stub has inflated, the scheduledLayout lookup
        // no longer returns a ViewStub to attach the listener to.
        setScheduledInflateListener()
    }

    /**
     * Replaces every view model, click handler and fetch left from the message this holder showed
     * before; the listener arguments are not stored beyond what is created here.
     */
    fun bind(
        uiMessages: List<UiMessage>,
        position: Int,
        onAttachmentClickListener: AttachmentClickListener,
        draftClickListener: ThreadMessageAdapter.DraftClickListener,
        messageOptionsClickListener: ThreadMessageAdapter.MessageOptionsListener,
        inviteInteractionListener: InviteInteractionListener,
        readRecipientsClickListener: (String, String, Long, String, Boolean) -> Unit,
        followupReminderClickListener: (String, String, Boolean, Boolean) -> Unit,
        urlLongClickListener: (UrlContainer) -> Unit,
        attachmentPaywallClickListener: () -> Unit,
        attachmentScanningProvider: () -> Boolean,
        viewLongBodyClickListener: (messageId: String, subject: String, isCollapseButton: Boolean) -> Unit,
        warningBannerActionListener: (
            message: Message,
            action: MessageBannerActionType,
            onComplete: MessageWarningBanner,
        ) -> Unit,
    ) {
        val uiMessage = uiMessages[position]
        this.uiMessage = uiMessage

        with(binding) {
            val messageItemViewModel = messageItemViewModelFactory.create(
                uiMessage,
                onAttachmentClickListener,
                draftClickListener,
                messageOptionsClickListener,
                attachmentScanningProvider
            )
            // Must come before loadDraftUrl, which reads the draft id back through
            // binding.viewModel.
            setViewModel(messageItemViewModel)

            val readReceiptViewModel = readReceiptViewModelFactory.create(
                uiMessage,
                readRecipientsClickListener
            )
            setReadReceiptViewModel(readReceiptViewModel)
            val followupReminderViewModel = followupReminderMessageViewModelFactory.create(
                uiMessage,
                followupReminderClickListener
            )
            setFollowupReminderViewModel(followupReminderViewModel)
            bindScheduled(messageItemViewModel.isScheduled, uiMessage)
            bindCalendarInvite(uiMessage, inviteInteractionListener)
            bindWarningBanner(uiMessage, warningBannerActionListener)

            // Long presses on the body go to WebViewHelper with this client and the URL listener;
            // the returned Boolean tells the WebView whether the press was consumed.
            webView.setOnLongClickListener { v ->
                WebViewHelper.handleLongClick(
                    v as WebView,
                    webViewClient,
                    urlLongClickListener
                )
            }

            // The button always has a listener, but it reports to the paywall listener only while
            // the view model says attachments cannot be opened.
            binding.attachmentLayout.paywallButton.setOnClickListener {
                if (!messageItemViewModel.canOpenAttachments) {
                    attachmentPaywallClickListener()
                }
            }

            bodyView.setOnClickListener {
                viewLongBodyClickListener(
                    uiMessage.message.messageId,
                    uiMessage.message.headers.messageHeaderId,
                    !uiMessage.isShortBody,
                )
            }

            loadDraftUrl()
            // Applies the new view models now rather than on the next frame, so a recycled row
            // does not briefly show the previous message's values.
            executePendingBindings()

            // fetch inline images
            disposable?.dispose()
            // Observed on the main thread because the handler touches the WebView client; the
            // captured uiMessage, not the field, decides whether the expand timing stops.
            disposable = fetchInlineImages(uiMessage.message).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onInlineImagesLoaded(it, uiMessage) },
                {
                    // A failed fetch is only logged: the template stays in place and no empty page
                    // is loaded.
                    logger.error("Failed to fetch inline images for message id: ${uiMessage.message.messageId}")
                }
            )
        }
    }

    /**
     * Shows the invite section only for messages with an ICS event and hides it otherwise, so a
     * reused row never keeps an earlier message's invite.
     */
    private fun bindCalendarInvite(
        uiMessage: UiMessage,
        inviteListener: InviteInteractionListener
    ) {
        // On the first bind this id finds the ViewStub; on later binds the else branches expect it
        // to find the already inflated layout.
        val layout = itemView.findViewById<View>(R.id.calendar_invite_layout)
        if (uiMessage.icsEvent == null) {
            layout.visibility = View.GONE
        } else {
            val viewModel = calendarInviteMessageViewModelFactory.create(
                uiMessage.message,
                uiMessage.icsEvent,
                inviteListener
            )

            val binding = if (layout is ViewStub) {
                DataBindingUtil.bind<ViewDataBinding>(layout.inflate())!!
            } else {
                DataBindingUtil.bind<ViewDataBinding>(layout)!!
            }
            binding.apply {
                root.visibility = View.VISIBLE
                // 34 is the generated data binding id of the layout's view model variable
                setVariable(34, viewModel)
                executePendingBindings()
            }
        }
    }

    /**
     * Same stub-or-inflated pattern as the invite section; inflating here also fires the listener
     * from setScheduledInflateListener, which wires the cancel and delete buttons.
     */
    private fun bindScheduled(
        isScheduled: Boolean,
        uiMessage: UiMessage,
    ) {
        val layout = itemView.findViewById<View>(R.id.scheduledLayout)
        if (isScheduled) {
            val viewModelScheduled = scheduledMessageViewModelFactory.create(uiMessage)

            val binding = if (layout is ViewStub) {
                DataBindingUtil.bind<ViewDataBinding>(layout.inflate())!!
            } else {
                DataBindingUtil.bind<ViewDataBinding>(layout)!!
            }
            binding.apply {
                root.visibility = View.VISIBLE
                // 34 is the generated data binding id of the layout's view model variable
                setVariable(34, viewModelScheduled)
                executePendingBindings()
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    /**
     * Shows a Compose warning banner when Message.hasItems() returns true; the content is set
     * again on every bind so the banner uses the current message's view model.
     */
    private fun bindWarningBanner(
        uiMessage: UiMessage,
        warningBannerActionListener: (
            message: Message,
            action: MessageBannerActionType,
            onComplete: MessageWarningBanner,
        ) -> Unit,
    ) {
        val layout = itemView.findViewById<View>(R.id.warningBannerLayout)
        if (uiMessage.message.hasItems()) {
            val warningBannerViewModel = warningBannerViewModelFactory.create(
                uiMessage,
                warningBannerActionListener
            )

            // The freshly inflated view gets no visibility call, while the other branch must undo
            // an earlier GONE; both casts assume the layout root is a ComposeView.
            if (layout is ViewStub) {
                layout.inflate().apply {
                    (this as ComposeView).setContent {
                        MessageWarningBanner(viewModel = warningBannerViewModel)
                    }
                }
            } else {
                layout.visibility = View.VISIBLE
                (layout as ComposeView).setContent {
                    MessageWarningBanner(viewModel = warningBannerViewModel)
                }
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    /**
     * When bindScheduled inflates the stub, this callback binds the inflated layout and routes
     * cancel to onItemAction and delete to onItemSelected, each with this holder.
     */
    private fun setScheduledInflateListener() {
        itemView.findViewById<ViewStub>(R.id.scheduledLayout).setOnInflateListener { _, inflated ->
            ScheduledLayoutBinding.bind(inflated).apply {
                cancelButton.setOnClickListener {
                    handleThrottledClick(
                        this@MessageItemViewHolder,
                        scheduledMessageOptionsClickListener::onItemAction
                    )
                }
                deleteButton.setOnClickListener {
                    handleThrottledClick(
                        this@MessageItemViewHolder,
                        scheduledMessageOptionsClickListener::onItemSelected
                    )
                }
            }
        }
    }

    /**
     * Switches to the draft's URL only when the view model has a draft id and the WebView still
     * shows the template, so an already loaded draft is not reloaded.
     */
    private fun loadDraftUrl() {
        binding.viewModel?.draftId?.let {
            if (binding.webView.url == "file:///android_asset/message.html") {
                binding.webView.loadUrl(MessageWebViewClient.buildUrl(it))
            }
        }
    }

    /**
     * Replaces the template with an empty page after inline images arrive; any other URL, such as
     * a loaded draft, is left alone.
     */
    private fun loadEmptyPageIfDefault() {
        if (binding.webView.url == "file:///android_asset/message.html") {
            binding.webView.loadUrl(MessageTemplates.emptyPage())
        }
    }

    /** The page has its body: the web view shows. */
    fun onPageFinished() {
        binding.webView.visibility = View.VISIBLE
    }

    private fun setInlineImages(images: List<InlineImgRes>) {
        inlineImages = images
    }

    /**
     * The images reach the client before the empty page starts loading, so the client already
     * holds them when that page loads.
     */
    private fun onInlineImagesLoaded(images: List<InlineImgRes>, uiMessage: UiMessage) {
        webViewClient.setResources(images)
        setInlineImages(images)
        loadEmptyPageIfDefault()
        if (uiMessage.shouldExpand) {
            performanceTracker.stopAction("expand_message", emptyMap())
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MessageItemViewHolder::class.java, "message-item-view-holder")

        /**
         * Inflates the row layout without attaching it, since RecyclerView attaches holder views
         * itself, then hands construction to the factory.
         */
        fun create(
            factory: ViewHolderFactory,
            parent: ViewGroup,
            scheduledMessageOptionsClickListener: ThreadMessageAdapter.ItemActionListener,
            messageExpansionListener: ThreadMessageAdapter.ExpandListener,
            fetchInlineImages: (Message) -> Single<List<InlineImgRes>>,
            pageFinishedListener: (Int) -> Unit,
        ): MessageItemViewHolder {
            val binding = MessageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return factory.create(
                binding,
                scheduledMessageOptionsClickListener,
                messageExpansionListener,
                fetchInlineImages,
                pageFinishedListener
            )
        }
    }
}

package unnamed

import android.view.View
import android.widget.PopupMenu
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import email.titan.app.R
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.util.Date
import javax.inject.Inject

/**
 * An expanded message of the open thread (message_item_view): who sent it to whom and when, its
 * attachments and whether they can be opened, and the taps on them.
 */
class MessageItemViewModel(
    val uiMessage: UiMessage,
    private val attachmentClickListener: AttachmentClickListener,
    private val draftClickListener: ThreadMessageAdapter.DraftClickListener,
    private val messageOptionsListener: ThreadMessageAdapter.MessageOptionsListener,
    private val attachmentScanningProvider: () -> Boolean,
    featurePaywallHelper: FeaturePaywallHelper,
) {
    private val message = uiMessage.message

    val sender: String = message.from.firstOrNull()?.let { it.name?.takeIf(String::isNotBlank) ?: it.email }.orEmpty()
    val recipients: String = message.allRecipientPairs.joinToString { it.name?.takeIf(String::isNotBlank) ?: it.address }
    val date: String = message.headers.date?.let { DateFormatter.format(Date(it), "MMM d, yyyy h:mm a") }.orEmpty()
    val isStarred: Boolean = message.isStarred
    val isScheduled: Boolean = message.isScheduled()

    /** Files sent with file tracking open only on a plan with advanced tracking. */
    val canOpenAttachments: Boolean = !message.isAdvancedTracking() || !featurePaywallHelper.isPaywallRequired(FeatureType.ADVANCED_TRACKING)

    /** Attachments are shown as scanned for viruses on a plan with the antivirus feature. */
    val isScanned: Boolean
        get() = attachmentScanningProvider()

    /** The local id of a draft, which its row reopens in the composer. */
    val draftId: Long? = message.cid.takeIf { message.isDraft }

    val isDraft: Boolean = message.isDraft

    /** The start of the text, under the sender and recipients. */
    val description: String = message.snippet

    /** The sender's initials on a colour of its address: a message carries no picture of its sender. */
    val avatarUrl: String = ""
    val avatarName: String = message.from.firstOrNull()?.name.orEmpty()
    val avatarFallbackText: String = message.from.firstOrNull()?.email.orEmpty()

    /** The header's full lines (from, to, cc, bcc, and a reply-to other than the sender), shown while expanded. */
    val detailsExpanded = ObservableBoolean(false)
    val organizerText: String by lazy { message.from.fullText() }
    val attendeeText: String by lazy { message.to.fullText() }
    val scanTitle: String by lazy { message.cc.fullText() }
    val scanSubtitle: String by lazy { message.bcc.fullText() }
    val warningText: String by lazy { message.replyTo.filter { reply -> message.from.none { it.email == reply.email } }.fullText() }

    /** The more-options button: none for a draft, none while a message waits to be sent. */
    val detailsButtonHidden = ObservableBoolean(message.hidesMoreOptions())
    val detailsButtonDisabled = ObservableBoolean(message.blocksMoreOptions())

    /** The attached files (inline images are part of the body), each opened by a tap. */
    val fileItems: ObservableArrayList<UploadFileItem> by lazy {
        ObservableArrayList<UploadFileItem>().apply { addAll(message.files.filter { it.disposition != Disposition.INLINE }.map { it.toUploadFileItem(false) }) }
    }
    val itemListAdapter: ItemBinding<UploadFileItem> by lazy { ItemBinding.of<UploadFileItem>(22, R.layout.attachment_item_view)
        .bindExtra(23, object : AttachmentItemListener {
            override fun onLongClick(fileInfo: UploadFileItem) = false
            override fun onRemove(fileInfo: UploadFileItem) = Unit
            override fun onClick(view: View, fileInfo: UploadFileItem) = onAttachmentClick(fileInfo)
        })
    }

    /** The button that opens the paywall: files sent with file tracking on a plan without it. */
    val isOwnerIconVisible: Boolean
        get() = fileItems.isNotEmpty() && !canOpenAttachments

    /** The scan mark beside the files, on a plan that scans attachments. */
    val isScanStatusVisible: Boolean
        get() = fileItems.isNotEmpty() && isScanned

    fun onDetailsTextClicked() = detailsExpanded.set(!detailsExpanded.get())

    fun onDetailsButtonClicked(view: View) {
        val options = MessageOptionsPresenter(uiMessage, messageOptionsListener)
        PopupMenu(view.context, view).apply {
            menu.add(R.string.reply).setOnMenuItemClickListener { options.onOptionThreeClick(); true }
            menu.add(R.string.move).setOnMenuItemClickListener { options.onOptionOneClick(); true }
            menu.add(R.string.delete).setOnMenuItemClickListener { options.onOptionTwoClick(); true }
        }.show()
    }

    private fun List<EmailAddress>.fullText(): String =
        joinToString { address -> address.name?.takeIf(String::isNotBlank)?.let { "$it <${address.email}>" } ?: address.email }

    fun onAttachmentClick(fileInfo: UploadFileItem) {
        if (canOpenAttachments) attachmentClickListener.onItemClick(message, fileInfo)
    }

    fun onClick() {
        if (message.isDraft) draftClickListener.onMessageEdit(message) else messageOptionsListener.onMessageExpand(uiMessage)
    }

    class Factory @Inject constructor(private val featurePaywallHelper: FeaturePaywallHelper) {
        fun create(
            uiMessage: UiMessage,
            attachmentClickListener: AttachmentClickListener,
            draftClickListener: ThreadMessageAdapter.DraftClickListener,
            messageOptionsListener: ThreadMessageAdapter.MessageOptionsListener,
            attachmentScanningProvider: () -> Boolean,
        ) = MessageItemViewModel(uiMessage, attachmentClickListener, draftClickListener, messageOptionsListener, attachmentScanningProvider, featurePaywallHelper)
    }
}

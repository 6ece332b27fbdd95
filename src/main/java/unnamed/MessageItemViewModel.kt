package unnamed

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

/*
 * Shows a thread as a RecyclerView list with one header row, one row per message and one footer
 * row. Row 0 is the label-chip header, rows 1 to messages.size hold messages, and the last row is
 * the footer, so every message index is the adapter position minus one. Expanded messages use full
 * view holders and collapsed ones use partial view holders. List changes go through DiffUtil.
 * Header updates and finished page loads are sent as ThreadUpdate payloads, so only the affected
 * part of a row is redrawn.
 */
package unnamed

import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import java.util.Collections
import io.reactivex.Single
import to.go.bratanix.message.url_options.UrlContainer

class ThreadMessageAdapter(
        private val activity: FragmentActivity,
        private val onAttachmentClickListener: AttachmentClickListener,
        private val draftClickListener: DraftClickListener,
        private val messageOptionsClickListener: MessageOptionsListener,
        private val inviteInteractionListener: MessageItemViewHolder.InviteInteractionListener,
        private var isStarred: Boolean,
        private val messageItemViewHolderFactory: MessageItemViewHolder.ViewHolderFactory,
        private val messagePartialItemViewHolderFactory: PartialMessageItemViewHolder.ViewHolderFactory,
        private val actionsHandler: ThreadActionsRouter,
        private val medusaEventManager: MailEventReporter,
        private val performanceTracker: PerformanceTracker,
        private val readRecipientsClickListener: (String, String, Long, String, Boolean) -> Unit,
        private val followupReminderClickListener: (String, String, Boolean, Boolean) -> Unit,
        private val urlLongClickListener: (UrlContainer) -> Unit,
        private val attachmentPaywallClickListener: () -> Unit,
        private val attachmentScanningProvider: () -> Boolean,
        private val viewLongBodyClickListener: (String, String, Boolean) -> Unit,
        private val warningBannerActionListener: (Message, MessageBannerActionType, MessageWarningBanner) -> Unit,
        private val fetchInlineImages: (Message) -> Single<List<InlineImgRes>>,
        private val onLabelClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    // Message actions sent out to the host screen.
    interface MessageOptionsListener {
        fun onReply(message: Message)
        fun onForward(message: Message)
        fun onDelete(message: Message)
        fun onMessageExpand(uiMessage: UiMessage)
        fun onMarkUnread(message: Message)
        fun onMove(message: Message)
    }

    interface ExpandListener {
        fun onExpandToggle(position: Int)
    }

    interface ItemActionListener {
        fun onItemAction(position: Int)
        fun onItemSelected(position: Int)
    }

    // Payloads passed to notifyItemChanged so the payload-aware onBindViewHolder can update part
    // of a row without a full rebind.
    sealed interface ThreadUpdate {
        /**
         * Carries the new star state, so the header can update itself without reading isStarred.
         */
        data class StarChange(val star: Boolean) : ThreadUpdate

        data object LabelChange : ThreadUpdate

        data object PageFinished : ThreadUpdate
    }

    interface DraftClickListener {
        fun onMessageAction(message: Message, mode: DraftEditorMode)

        fun onMessageEdit(message: Message)
        fun onMessageDismiss(message: Message)
    }

    // Backing list for rows 1 to size, and the only source of row count and view types.
    private var messages = listOf<UiMessage>()
    // Labels shown by the header chip, sent there on full binds and on LabelChange payloads.
    private var labels: List<ClientLabel> = listOf()

    // Handles taps on message rows, where position is the adapter position.
    private val expandListener = object : ExpandListener {

        override fun onExpandToggle(position: Int) {
            // Subtracts one for the header row: adapter position 1 is messages[0].
            val uiMessage = getMessageItems()[position - 1]
            val message = uiMessage.message
            if (message.isDraft) {
                // The first matching branch wins, so a draft that is both advanced-tracking and
                // template opens in AdvancedTracking mode.
                when {
                    message.isAdvancedTracking() -> {
                        draftClickListener.onMessageAction(message, DraftEditorMode.AdvancedTracking)
                    }

                    message.isCampaignDraftMsg() -> {
                        draftClickListener.onMessageAction(message, DraftEditorMode.CampaignMode)
                    }

                    message.isTemplateDraft() -> {
                        draftClickListener.onMessageAction(message, DraftEditorMode.EmailDesigner)
                    }

                    else -> {
                        draftClickListener.onMessageEdit(message)
                    }
                }
            } else {
                // Metrics are recorded only when a collapsed message is opened, not when it is
                // collapsed.
                if (!uiMessage.shouldExpand) {
                    performanceTracker.startAction(
                            actionName = "expand_message",
                            actionAttrs = mapOf("message_id" to message.messageId),
                            eventId = "expand_message"
                    )
                    medusaEventManager.trackMessageExpanded(
                            messageId = message.messageId,
                            messageSize = message.bodyLength.toLong(),
                            attachmentsCount = message.files.size
                    )
                }
                // Flipping the flag changes getItemViewType for this row between 1 and 2, so the
                // rebind creates the other kind of holder.
                uiMessage.shouldExpand = !uiMessage.shouldExpand
                notifyItemChanged(position)
            }
        }
    }

    // Sends the row's message to the move and delete callbacks.
    private val itemActionListener = object : ItemActionListener {
        // The scheduled message bar: cancel (back to a draft to edit) and delete.
        override fun onItemAction(position: Int) {
            messageOptionsClickListener.onMove(getMessage(position))
        }

        override fun onItemSelected(position: Int) {
            messageOptionsClickListener.onDelete(getMessage(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // If building the full message holder throws, the user sees an error toast, the activity
        // is closed, and a header holder is returned, because this method must still return a
        // holder.
        1 -> try {
            // The last argument makes a finished page load trigger a PageFinished payload bind for
            // that row.
            MessageItemViewHolder.create(
                    messageItemViewHolderFactory,
                    parent,
                    itemActionListener,
                    expandListener,
                    fetchInlineImages,
                    { position -> notifyItemChanged(position, ThreadUpdate.PageFinished) }
            )
        } catch (exception: Exception) {
            Toast.makeText(parent.context, R.string.generic_error, Toast.LENGTH_SHORT).show()
            activity.finish()
            LabelChipViewHolder.create(parent)
        }

        2 -> PartialMessageItemViewHolder.create(messagePartialItemViewHolderFactory, parent, expandListener)
        3 -> ThreadFooterViewHolder.create(parent)

        0 -> LabelChipViewHolder.create(parent)
        else -> super.createViewHolder(parent, viewType)
    }

    // Maps an adapter position to a message, so position 0 (the header) is not valid here.
    fun getMessage(position: Int): Message = messages[position - 1].message

    fun getMessageCount(): Int = messages.size

    // The map call builds a new list, and the wrapper makes it read-only for callers.
    fun getMessageList(): List<Message> = Collections.unmodifiableList(messages.map { it.message })

    // Returns the live backing list itself, not a copy.
    fun getMessageItems(): List<UiMessage> = messages

    // Delegates to updateMessages, so even an initial set is diffed against the current list.
    fun setMessages(messages: List<UiMessage>) = updateMessages(messages)

    fun updateMessages(newMessages: List<UiMessage>) {
        // The diff must be calculated while messages still holds the old list.
        val diffCallback =
                HeaderAwareDiffCallback(messages, newMessages, MessageDiffCallback(messages, newMessages))

        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Assigning before dispatch matters, because dispatched notifications cause binds that
        // read messages and must see the new list.
        messages = newMessages
        diffResult.dispatchUpdatesTo(this)
    }

    // Index plus one is the adapter row. An unknown messageId does nothing.
    fun setMessageRead(messageId: String, read: Boolean) {
        val index = messages.indexOfFirst { it.message.messageId == messageId }
        if (index != -1) {
            messages[index].shouldShowDeleteOptionProgressBar = read
            notifyItemChanged(index + 1)
        }
    }

    fun setMessageStarred(messageId: String, starred: Boolean) {
        val index = messages.indexOfFirst { it.message.messageId == messageId }
        if (index != -1) {
            messages[index].shouldShowEditOptionProgressBar = starred
            notifyItemChanged(index + 1)
        }
    }

    // Also does nothing for an unknown id. Otherwise it sets or clears the follow-up reminder flag
    // and redraws the row.
    fun setMessageSpam(messageId: String, spam: Boolean) {
        val index = messages.indexOfFirst { it.message.messageId == messageId }
        if (index == -1) {
            return
        }
        if (spam) {
            messages[index].message.setFollowupReminderSet()
        } else {
            messages[index].message.clearFollowupReminderSet()
        }
        notifyItemChanged(index + 1)
    }

    // Only the header row is notified, with a payload that updates its label chips.
    fun setLabels(labels: List<ClientLabel>) {
        this.labels = labels
        notifyItemChanged(0, ThreadUpdate.LabelChange)
    }

    // Stops the thread_open measurement once the bound message row is expanded or is a draft.
    // Position 0 is the header and is ignored.
    fun trackThreadOpen(position: Int) {
        if (position <= 0) {
            return
        }

        if (messages[position - 1].shouldExpand || messages[position - 1].message.isDraft) {
            performanceTracker.stopAction(
                    eventId = "thread_open",
                    eventAttrs = mapOf("no_of_messages" to messages.size)
            )
        }
    }

    // The field is kept for later full header binds, and the payload updates the current header at
    // once.
    fun setStarred(starred: Boolean) {
        isStarred = starred
        notifyItemChanged(0, ThreadUpdate.StarChange(starred))
    }

    // An empty thread shows no rows at all, not even the header and footer. For example, 4
    // messages give 6 rows: header 0, messages 1 to 4 and footer 5.
    override fun getItemCount(): Int = when {
        messages.isEmpty() -> 0
        else -> messages.size + 2
    }

    // With 4 messages, position 0 is type 0, positions 1 to 4 are type 1 or 2 by shouldExpand, and
    // position 5 is type 3.
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> {
            0
        }

        in 1..messages.size -> when (messages[position - 1].shouldExpand) {
            true -> 1
            false -> 2
        }

        else -> {
            3
        }
    }

    // Calling first() and last() is safe here, since rows exist only when messages is not empty.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = when (viewHolder) {
        is LabelChipViewHolder -> viewHolder.bind(
                messages.first(),
                isStarred,
                actionsHandler,
                medusaEventManager,
                labels,
                onLabelClick = onLabelClick
        )

        is MessageItemViewHolder -> viewHolder.bind(
                messages,
                position - 1,
                onAttachmentClickListener,
                draftClickListener,
                messageOptionsClickListener,
                inviteInteractionListener,
                readRecipientsClickListener,
                followupReminderClickListener,
                urlLongClickListener,
                attachmentPaywallClickListener,
                attachmentScanningProvider,
                viewLongBodyClickListener,
                warningBannerActionListener
        )

        is PartialMessageItemViewHolder -> viewHolder.bind(
                messages[position - 1],
                draftClickListener
        )

        is ThreadFooterViewHolder -> viewHolder.bind(
                messages.last(),
                messageOptionsClickListener
        )

        else -> super.bindViewHolder(viewHolder, position)
    }

    // Applies targeted updates when notifyItemChanged was called with ThreadUpdate payloads.
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>,
    ) {
        // No payload means a full rebind, which the base adapter sends to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Every payload merged into this bind is applied in order.
        for (rawUpdate in payloads) when (rawUpdate) {
            is ThreadUpdate.PageFinished -> {
                // Payloads are checked against the holder type, since a row may have been rebound
                // with a different holder by the time the update arrives.
                if (holder is MessageItemViewHolder) {
                    holder.onPageFinished()
                    trackThreadOpen(position)
                }
            }
            is ThreadUpdate.LabelChange -> {
                if (holder is LabelChipViewHolder) {
                    holder.setLabels(labels)
                }
            }
            is ThreadUpdate.StarChange -> {
                if (holder is LabelChipViewHolder) {
                    holder.setSelected(rawUpdate.star)
                }
            }
            else -> {
                // A payload of another type falls back to the base handling with the whole payload
                // list.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}

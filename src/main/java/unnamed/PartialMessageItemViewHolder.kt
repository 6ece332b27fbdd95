/*
 * Fills a collapsed message row from a UiMessage and decides what a tap on it does. Holders are
 * built through ViewHolderFactory, and the companion create inflates the row's binding for the
 * factory; bind then runs for each message the row shows.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import javax.inject.Inject

/**
 * A collapsed message of the open thread (message_partial_item_view): sender, snippet and date.
 * A tap expands it, or reopens it in the composer when it is a draft.
 */
class PartialMessageItemViewHolder(
    private val binding: MessagePartialItemViewBinding,
    private val expandListener: ThreadMessageAdapter.ExpandListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(uiMessage: UiMessage, draftClickListener: ThreadMessageAdapter.DraftClickListener) {
        val message = uiMessage.message
        binding.sender.text = message.from.firstOrNull()?.let { it.name?.takeIf(String::isNotBlank) ?: it.email }.orEmpty()
        binding.snippet.text = message.snippet
        // The header date is taken as epoch milliseconds; a missing date leaves the field empty.
        binding.date.text = message.headers.date?.let { DateFormatter.format(Date(it), "MMM d, h:mm a") }.orEmpty()
        // The listener is set on every bind, so a recycled row acts on the message it now shows.
        binding.root.setOnClickListener {
            if (message.isDraft) {
                draftClickListener.onMessageEdit(message)
            } else {
                handleThrottledClick(this, expandListener::onExpandToggle)
            }
        }
        // Applies pending binding work now, so the row is drawn with this message rather than a
        // frame later.
        binding.executePendingBindings()
    }

    class ViewHolderFactory @Inject constructor() {
        fun create(binding: MessagePartialItemViewBinding, expandListener: ThreadMessageAdapter.ExpandListener) =
            PartialMessageItemViewHolder(binding, expandListener)
    }

    companion object {
        /**
         * Inflates against parent without attaching, since RecyclerView attaches the holder's view
         * itself.
         */
        fun create(
            factory: ViewHolderFactory,
            parent: ViewGroup,
            expandListener: ThreadMessageAdapter.ExpandListener,
        ): PartialMessageItemViewHolder =
            factory.create(MessagePartialItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), expandListener)
    }
}

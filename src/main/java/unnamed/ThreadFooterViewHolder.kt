package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The row under the open thread's messages (message_footer_item_view): reply to or forward its last message. */
class ThreadFooterViewHolder(private val binding: MessageFooterItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(uiMessage: UiMessage, listener: ThreadMessageAdapter.MessageOptionsListener) {
        val presenter = MessageOptionsPresenter(uiMessage, listener)
        binding.setViewModel(presenter)
        // A draft or a message still waiting to be sent has nothing to reply to or forward yet.
        binding.root.visibility = if (presenter.moreOptionsState.get()) View.VISIBLE else View.GONE
        binding.replyButton.setOnClickListener { listener.onReply(uiMessage.message) }
        binding.forwardButton.setOnClickListener { listener.onForward(uiMessage.message) }
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ThreadFooterViewHolder =
            ThreadFooterViewHolder(MessageFooterItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

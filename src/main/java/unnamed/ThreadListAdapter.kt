/*
 * Shows thread items in a RecyclerView through ListAdapter and diffs lists with one shared
 * ThreadDiffCallback. View holders come from ThreadViewHolder.create, which receives the view
 * model factory and the click listener. A full bind hands the item, the update action and the
 * selection check to the holder. A partial bind looks only at the last payload:
 * UpdateThreadSelection refreshes selection state, RefreshLabels resets the thread, and anything
 * else falls back to the default bind.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ThreadListAdapter(
    private val threadClickListener: ThreadClickListener,
    private val threadUpdateAction: (MessageThread, ThreadState) -> Unit,
    private val threadItemViewModelFactory: ThreadViewModels.ThreadItemViewModelFactory,
    private val isThreadSelected: (SieveItem) -> Boolean,
) :
    ListAdapter<SieveItem, ThreadViewHolder>(diffCallback) {

    interface ThreadListPayload {
        data object UpdateThreadSelection : ThreadListPayload

        data object RefreshLabels : ThreadListPayload
    }

    class ThreadDiffCallback : DiffUtil.ItemCallback<SieveItem>() {
        /**
         * Both branches compare the whole items with equals, so a change to any property counts as
         * a content change.
         */
        override fun areContentsTheSame(oldSieveItem: SieveItem, newSieveItem: SieveItem): Boolean {
            if (!hasNonNullIds(oldSieveItem, newSieveItem)) {
                return oldSieveItem == newSieveItem
            }

            // Make sure all other properties are same
            return oldSieveItem == newSieveItem
        }

        /**
         * Identity uses messageId when both items have one and falls back to thread id otherwise.
         */
        override fun areItemsTheSame(oldSieveItem: SieveItem, newSieveItem: SieveItem) =
            if (hasNonNullIds(oldSieveItem, newSieveItem)) {
                // isSelected is not part of identity, so a selection toggle makes DiffUtil treat the
                // row as changed rather than removed and inserted.
                oldSieveItem.thread.messageId == newSieveItem.thread.messageId
            } else {
                oldSieveItem.thread.id == newSieveItem.thread.id
            }

        /**
         * Returns true only when the threads of both items carry a non-null messageId.
         */
        fun hasNonNullIds(oldSieveItem: SieveItem, newSieveItem: SieveItem) =
            (oldSieveItem.thread.messageId != null && newSieveItem.thread.messageId != null)
    }

    interface ThreadClickListener {
        fun onThreadClick(position: Int)
        fun onThreadMenuClick(position: Int)
        fun onThreadLongClick(position: Int)
    }

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val threadItem = getItem(position)
        holder.bindThread(threadItem, threadUpdateAction, isThreadSelected)
    }

    override fun onBindViewHolder(
        holder: ThreadViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the last payload decides the bind, so [RefreshLabels, UpdateThreadSelection]
        // updates selection only. An empty or unknown payload goes to the superclass, which for a
        // RecyclerView adapter runs the full bind.
        when (payloads.lastOrNull()) {
            is ThreadListPayload.UpdateThreadSelection -> {
                val threadItem = getItem(position)
                holder.setThreadSelected(threadItem, isThreadSelected)
            }

            is ThreadListPayload.RefreshLabels -> holder.resetThread()

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        /**
         * All adapters share this one callback instance, which holds no fields.
         */
        val diffCallback = ThreadDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        return ThreadViewHolder.create(parent, threadItemViewModelFactory, threadClickListener)
    }
}

/*
 * Shows search results as a RecyclerView list of message threads. Each row is inflated with data
 * binding and bound to a view model built from the thread and from the folder kind that the search
 * view model reports for it. Tapping a row opens the message screen. ListAdapter diffs each new
 * list with DIFF_CALLBACK, which matches rows by message id when both items have one and by thread
 * id otherwise.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import to.go.bratanix.MessageActivity
import androidx.databinding.DataBindingUtil

internal class ThreadSearchAdapter(
    val threadItemViewModelContainer: ThreadItemViewModelProvider,
    val searchActivityViewModel: SearchViewModel
) : ListAdapter<MessageThread, ThreadSearchAdapter.ThreadViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(
        holder: ThreadViewHolder,
        position: Int
    ) {
        val thread = getItem(position)!!
        holder.binding.setViewModel(
            threadItemViewModelContainer.createThreadItemViewModel(
                SieveItem(
                    thread,
                    folderType = FolderTypeMapper.toFolderKind(
                        searchActivityViewModel.getFolder(
                            thread
                        )
                    )
                )
            )
        )
        // The listener captures this row's thread, and it looks the folder up again at click time
        // instead of reusing the value fetched during binding.
        holder.binding.root.setOnClickListener { view: View ->
            view.context.startActivity(
                MessageActivity.createIntent(
                    view.context,
                    thread,
                    MessageActivity.Source.SEARCH,
                    searchActivityViewModel.getFolder(thread)
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThreadViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding: ThreadItemViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.thread_item_view,
            parent,
            false
        )
        return ThreadViewHolder(binding)
    }

    internal class ThreadViewHolder(val binding: ThreadItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<MessageThread>() {
                override fun areItemsTheSame(
                    oldItem: MessageThread,
                    newItem: MessageThread
                ): Boolean {
                    // Example: if the old and new items both have message id m1, they count as the
                    // same row even when their thread ids differ; if either message id is null,
                    // the thread ids decide.
                    return if (hasMessageIds(oldItem, newItem)) {
                        oldItem.messageId == newItem.messageId
                    } else {
                        oldItem.id == newItem.id
                    }
                }

                override fun areContentsTheSame(
                    oldItem: MessageThread,
                    newItem: MessageThread
                ): Boolean {
                    // Copying the old item with the new transactionId means a change to
                    // transactionId alone counts as no change, so the row is not rebound for it.
                    return newItem == oldItem.copy(
                        transactionId = newItem.transactionId
                    )
                }

                fun hasMessageIds(
                    oldItem: MessageThread,
                    newItem: MessageThread
                ): Boolean {
                    return oldItem.messageId != null && newItem.messageId != null
                }
            }
    }
}

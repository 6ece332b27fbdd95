/*
 * Binds one thread row's data binding to a view model from the factory and forwards clicks with
 * the holder's adapter position. create inflates the row, builds the holder and attaches the
 * listeners. The other methods act only when the binding has a view model, which bindThread sets;
 * otherwise they return null, false or do nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.ThreadItemViewBinding as ThreadItemBinding
import unnamed.ThreadListAdapter.ThreadClickListener
import unnamed.ThreadViewModels.ThreadItemViewModelFactory

/**
 * View holder for a single thread item, bound through a [ThreadItemViewModelFactory].
 */
class ThreadViewHolder(
    view: View,
    private val binding: ThreadItemBinding,
    private val threadItemViewModelFactory: ThreadItemViewModelFactory,
) : RecyclerView.ViewHolder(view) {
    fun bindThread(
        uiThread: SieveItem,
        threadUpdateAction: Function2<MessageThread, ThreadState, Unit>,
        isThreadSelected: Function1<SieveItem, Boolean>,
    ) {
        // Selection is stored on the item before the view model is built from it.
        uiThread.isSelected = isThreadSelected(uiThread)

        binding.setViewModel(
            threadItemViewModelFactory.create(
                uiThread,
                threadUpdateAction,
            )
        )

        // Applies the new view model to the views at once instead of on the next frame, so the row
        // is right when shown.
        binding.executePendingBindings()
    }

    fun setThreadSelected(
        uiThread: SieveItem,
        isThreadSelected: Function1<SieveItem, Boolean>,
    ) {
        // Updates only the existing view model, without rebinding or creating a new one.
        binding.getViewModel()?.setSelected(isThreadSelected(uiThread))
    }

    fun getThread(): MessageThread? {
        return binding.getViewModel()?.getThread()
    }

    fun hasStars(): Boolean {
        return binding.getViewModel()?.hasStars() ?: false
    }

    fun resetThread() {
        binding.getViewModel()?.reset()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            threadItemViewModelFactory: ThreadItemViewModelFactory,
            threadClickListener: ThreadClickListener,
        ): ThreadViewHolder {
            // attachToParent is false because RecyclerView adds the row itself.
            val itemBinding = ThreadItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            val holder = ThreadViewHolder(itemBinding.root, itemBinding, threadItemViewModelFactory)

            itemBinding.root.setOnClickListener(
              { v ->
                  withAdapterPosition(holder, { idx: Int -> threadClickListener.onThreadClick(idx) })
              })

            itemBinding.root.setOnLongClickListener { v ->
                withAdapterPosition(holder, { index -> threadClickListener.onThreadLongClick(index) })
                // Returning true consumes the long click, so a normal click is not also delivered.
                true
            }

            // Avatar clicks go to the menu callback instead of the row click.
            itemBinding.avatar.setOnClickListener { v ->
                withAdapterPosition(holder, { index -> threadClickListener.onThreadMenuClick(index) })
            }

            return holder
        }
    }
}

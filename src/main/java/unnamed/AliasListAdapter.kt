/*
 * Shows AliasItem rows in a RecyclerView. ListAdapter diffs each submitted list with
 * ALIAS_DIFF_CALLBACK. onCreateViewHolder inflates one binding per row and gives the holder the
 * shared view model and the click callback. onBindViewHolder hands the item at a position to
 * AliasViewHolder.bind. The selected look is read from the view model only at bind time, so a
 * change in selection shows only when the row is rebound.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.AliasAdapterItemBinding as ItemAliasBinding

class AliasListAdapter(
    private val viewModel: ComposerViewModel,
    private val onAliasItemClicked: (AliasItem) -> Unit
) :
    ListAdapter<AliasItem, AliasListAdapter.AliasViewHolder>(ALIAS_DIFF_CALLBACK) {

    companion object {

        /**
         * Rows match by id and are rebound only when the items differ by equals; selection is not
         * part of this check.
         */
        val ALIAS_DIFF_CALLBACK: DiffUtil.ItemCallback<AliasItem> =
            object : DiffUtil.ItemCallback<AliasItem>() {
                override fun areContentsTheSame(oldItem: AliasItem, newItem: AliasItem): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: AliasItem, newItem: AliasItem): Boolean {
                    return oldItem.id == newItem.id
                }
            }
    }

    override fun onBindViewHolder(holder: AliasViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AliasViewHolder {
        val binding = ItemAliasBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AliasViewHolder(binding, viewModel, onAliasItemClicked)
    }

    class AliasViewHolder(
        private val binding: ItemAliasBinding,
        private val viewModel: ComposerViewModel,
        private val onAliasItemClicked: (AliasItem) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            alias: AliasItem
        ) {
            binding.setAlias(alias)
            binding.aliasContainer.isSelected = viewModel.isSelectedAlias(alias)
            // The listener is set again on every bind, so a recycled view reports the alias it now
            // shows.
            binding.root.setOnClickListener { onAliasItemClicked(alias) }
        }
    }
}

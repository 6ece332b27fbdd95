/*
 * Binds a message header row in a RecyclerView and keeps its ChipGroup showing one chip per label.
 * bind sets the header view model, applies the bindings, then updates the chips, while setLabels
 * repeats only the chip step. Chips are reused: the group is grown or shrunk to match the label
 * count, and each chip binding is then refilled in order.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class LabelChipViewHolder(
    val binding: MessageHeaderItemBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    private fun addChipView() {
        val chipBinding = LabelChipBinding.inflate(LayoutInflater.from(itemView.context))

        // When displaying the Chip within the ChipGroup, make it be able to span the whole
        // view port, instead of ending abruptly with an "...".
        chipBinding.chip.maxWidth = Int.MAX_VALUE

        binding.chipGroup.run {
            addView(chipBinding.root)
        }
    }

    fun bind(message: UiMessage, shouldExpand: Boolean, actionsHandler: ThreadActionsRouter, medusaEventManager: MailEventReporter, initialLabels: List<ClientLabel>, onLabelClick: () -> Unit) {
        binding.viewModelItem = MessageHeaderItemViewModel(message, shouldExpand, actionsHandler, medusaEventManager, context)
        // Applies the new view model now rather than on a later frame, so a recycled row does not
        // briefly show the previous message.
        binding.executePendingBindings()
        updateChips(initialLabels)
        binding.chipGroup.setOnClickListener { onLabelClick() }
    }

    private fun updateChips(labels: List<ClientLabel>) {
        // Example: 2 chips and 5 labels adds 3 chips, and 5 chips and 2 labels removes the last 3,
        // leaving child i paired with label i.
        while (binding.chipGroup.childCount < labels.size) {
            addChipView()
        }

        while (binding.chipGroup.childCount > labels.size) {
            removeLastChip()
        }

        labels.forEachIndexed { index, label ->
            (DataBindingUtil.getBinding<ViewDataBinding>(binding.chipGroup.getChildAt(index))!! as LabelChipBinding).run {
                labelName = label.name
                chipStyle = ChipStyles.create(itemView.context, label)
            }
        }
    }

    private fun removeLastChip() {
        binding.chipGroup.run {
            removeViewAt(childCount - 1)
        }
    }

    fun setLabels(labels: List<ClientLabel>) {
        updateChips(labels)
    }

    /**
     * Reads binding.viewModel, not the viewModelItem set in bind; if it is null, onSelected is
     * skipped but the bindings are still applied, because run is not null-safe here.
     */
    fun setSelected(selected: Boolean) = binding.viewModel?.onSelected(selected).run {
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): LabelChipViewHolder {
            val binding = MessageHeaderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LabelChipViewHolder(binding, binding.root.context.applicationContext)
        }
    }
}

/*
 * Supplies the item and content comparisons used to diff an old and a new label list, passing both
 * lists to the base callback.
 */
package unnamed

class LabelDiffCallback(
    oldLabels: List<Label>,
    newLabels: List<Label>
) : BaseDiffCallback<Label>(oldLabels, newLabels) {


    override fun areItemsTheSame(oldItem: Label, newItem: Label): Boolean {
        return oldItem == newItem;
    }

    override fun areContentsTheSame(oldItem: Label, newItem: Label): Boolean {
        return oldItem.id == newItem.id
    }
}

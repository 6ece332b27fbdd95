package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The read receipts of all messages (GlobalReadReceiptsActivity): [addAll] takes the receipts read
 * so far (the view model hands over all stored ones after each page), a receipt already shown
 * taking its new state in place of the old, and a tap on a row hands its receipt to [onItemClick].
 */
class ReceiptsAdapter(private val onItemClick: (TrackedReceiptItem) -> Unit) :
    RecyclerView.Adapter<ReceiptsAdapter.ReceiptViewHolder>() {

    private val items = mutableListOf<TrackedReceiptItem>()

    fun addAll(newItems: List<TrackedReceiptItem>) {
        val newIds = newItems.mapTo(HashSet()) { it.getTrackId() }
        items.removeAll { it.getTrackId() in newIds }
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder =
        ReceiptViewHolder(ReceiptItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setItem(item)
        holder.binding.root.setOnClickListener { onItemClick(item) }
        holder.binding.executePendingBindings()
    }

    class ReceiptViewHolder(val binding: ReceiptItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}

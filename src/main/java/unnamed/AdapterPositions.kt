package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [action] with the adapter position that [holder] shows now; nothing happens while the row
 * has no position (being removed, or laid out anew).
 */
fun withAdapterPosition(holder: RecyclerView.ViewHolder, action: (Int) -> Unit) {
    val position = holder.bindingAdapterPosition
    if (position != RecyclerView.NO_POSITION) {
        action(position)
    }
}

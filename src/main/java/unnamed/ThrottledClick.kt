package unnamed

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView

private const val THROTTLE_MS = 500L
private var lastClickAt = 0L

/**
 * Hands the row's adapter position to [action], unless another row click came less than half a
 * second ago (a double tap) or the row is no longer in the list.
 */
fun handleThrottledClick(holder: RecyclerView.ViewHolder, action: (Int) -> Unit) {
    val now = SystemClock.elapsedRealtime()
    if (now - lastClickAt < THROTTLE_MS) return
    lastClickAt = now
    val position = holder.bindingAdapterPosition
    if (position != RecyclerView.NO_POSITION) action(position)
}

package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping the rows of the mail list: each direction does the action chosen for it in the swipe
 * settings ([SwipeDefaults]); a direction whose action is NONE doesn't swipe. While the list is
 * selecting rows, swiping is off ([onDisabled]).
 *
 * @param onSwiped gets the swiped row's position and the action to do on it
 */
class ThreadItemTouchCallback(
    private val context: Context,
    private val onSwiped: (Int, SwipeOption) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    private var enabled = true
    private val paint = Paint()

    fun onEnabled() {
        enabled = true
    }

    fun onDisabled() {
        enabled = false
    }

    override fun isItemViewSwipeEnabled(): Boolean = enabled

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var directions = 0
        if (SwipeDefaults.leftDefault(context) != SwipeOption.NONE) directions = directions or ItemTouchHelper.LEFT
        if (SwipeDefaults.rightDefault(context) != SwipeOption.NONE) directions = directions or ItemTouchHelper.RIGHT
        return directions
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val option = if (direction == ItemTouchHelper.LEFT) SwipeDefaults.leftDefault(context) else SwipeDefaults.rightDefault(context)
        withAdapterPosition(viewHolder) { position -> onSwiped(position, option) }
    }

    /** Behind a row being swiped: the colour and icon of the action the swipe will do. */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val option = when {
            dX < 0 -> SwipeDefaults.leftDefault(context)
            dX > 0 -> SwipeDefaults.rightDefault(context)
            else -> SwipeOption.NONE
        }
        if (option != SwipeOption.NONE) {
            val row = viewHolder.itemView
            val (iconRes, colorRes) = SwipeOptions.getSwipeActionIcon(option)
            paint.color = ContextCompat.getColor(context, colorRes)
            val left = if (dX > 0) row.left.toFloat() else row.right + dX
            val right = if (dX > 0) row.left + dX else row.right.toFloat()
            c.drawRect(left, row.top.toFloat(), right, row.bottom.toFloat(), paint)
            ContextCompat.getDrawable(context, iconRes)?.let { icon ->
                val size = row.height / 3
                val top = row.top + (row.height - size) / 2
                val start = if (dX > 0) row.left + size else row.right - 2 * size
                icon.setBounds(start, top, start + size, top + size)
                icon.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}

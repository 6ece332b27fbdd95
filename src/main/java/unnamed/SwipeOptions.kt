/*
 * Supplies swipe actions for thread list items: fixed left and right defaults, the list of
 * choices, and for each option its icon, its background colour resources and its display label.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import unnamed.SwipeOption.MARK_READ_UNREAD

object SwipeOptions {
    val leftSwipeOption = SwipeOption.MARK_READ_UNREAD
    val rightSwipeOption = SwipeOption.ARCHIVE
    /**
     * Builds a new list on every read, in the order shown, with NONE last.
     */
    val options: List<SwipeOption>
    get() = listOf(
        MARK_READ_UNREAD,
        SwipeOption.MOVE_TO_FOLDER,
        SwipeOption.PIN,
        SwipeOption.ARCHIVE,
        SwipeOption.DELETE,
        SwipeOption.NONE
    )

    /**
     * Returns the drawable id first and the colour id second; NONE has no icon and throws
     * IllegalStateException, so callers must filter it out before asking.
     */
    fun getSwipeActionIcon(swipeOption: SwipeOption): Pair<Int, Int> {
        return when (swipeOption) {
            SwipeOption.ARCHIVE -> Pair( R.drawable.ic_archive,  R.color.thread_item_swipe_archive_action_bg_color)
            MARK_READ_UNREAD -> Pair(R.drawable.read_home, R.color.thread_item_swipe_read_action_bg_color)
            SwipeOption.DELETE -> Pair(R.drawable.ic_delete, R.color.thread_item_swipe_delete_action_bg_color)
            SwipeOption.MOVE_TO_FOLDER -> Pair( R.drawable.ic_move_to_folder, R.color.thread_item_swipe_move_to_folder_action_bg_color)
            SwipeOption.PIN -> Pair(R.drawable.ic_pin, R.color.thread_item_swipe_pin_action_bg_color)
            SwipeOption.NONE -> error("None type swipe action has no drawable resource")
        }
    }

    /**
     * Unlike the icon lookup, NONE has a label here.
     */
    fun getSwipeActionLabel(swipeOption: SwipeOption, context: Context): String {
        return when (swipeOption) {
            SwipeOption.ARCHIVE -> context.getString(R.string.archive)
            MARK_READ_UNREAD -> context.getString(R.string.mark_read_unread)
            SwipeOption.DELETE -> context.getString(R.string.delete)
            SwipeOption.MOVE_TO_FOLDER -> context.getString(R.string.move_to_folder)
            SwipeOption.PIN -> context.getString(R.string.pin)
            SwipeOption.NONE -> context.getString(R.string.swipe_none)
        }
    }
}

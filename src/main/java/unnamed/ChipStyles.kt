package unnamed

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import email.titan.app.R

/** How a label chip looks: its fill and, readable on it, its text colour (colour ints). */
data class ChipStyle(val backgroundColor: Int, val textColor: Int)

/**
 * The chip style of a label: filled with the label's colour (grey when it has none or an unreadable
 * one), with dark text on light colours and white text on dark ones.
 */
object ChipStyles {
    fun create(context: Context, label: Label): ChipStyle = styleFor(context, label.toClientLabel())

    fun create(context: Context, label: ClientLabel): ChipStyle = styleFor(context, label)

    fun styleFor(context: Context, label: ClientLabel): ChipStyle {
        val background = label.color.hex?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: ContextCompat.getColor(context, R.color.grey)
        val brightness = 0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)
        return ChipStyle(background, if (brightness > 150) Color.BLACK else Color.WHITE)
    }
}

/*
 * Maps integer codes 0 to 4 to Layout.Alignment values. Any other code gives ALIGN_NORMAL.
 */
package unnamed

import android.text.Layout

private object TextAlignmentMapper {
    /**
     * Finds the constant by name, so if the platform's enum has no ALIGN_RIGHT, the value stays
     * ALIGN_NORMAL.
     */
    private val rightAlignment = Layout.Alignment.values()
        .fold(Layout.Alignment.ALIGN_NORMAL) { currentTarget, possibility ->
            when (possibility.name) {
                "ALIGN_RIGHT" -> possibility
                else -> currentTarget
            }
        }

    /**
     * Uses the same name lookup for ALIGN_LEFT, with the same ALIGN_NORMAL fallback.
     */
    private val leftAlignment = Layout.Alignment.values()
        .fold(Layout.Alignment.ALIGN_NORMAL) { currentTarget, possibility ->
            when (possibility.name) {
                "ALIGN_LEFT" -> possibility
                else -> currentTarget
            }
        }

    fun toTextAlignment(alignment: Int) = when (alignment) {
        0 -> Layout.Alignment.ALIGN_NORMAL
        1 -> Layout.Alignment.ALIGN_OPPOSITE
        2 -> Layout.Alignment.ALIGN_CENTER
        3 -> leftAlignment
        4 -> rightAlignment
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}

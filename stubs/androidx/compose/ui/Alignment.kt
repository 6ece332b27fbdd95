// Stand-in for androidx.compose.ui.Alignment: each alignment is an Android gravity.
package androidx.compose.ui

import android.view.Gravity

interface Alignment {
    interface Horizontal

    interface Vertical

    companion object {
        val TopStart: Alignment = BoxAlignment(Gravity.TOP or Gravity.START)
        val TopEnd: Alignment = BoxAlignment(Gravity.TOP or Gravity.END)
        val Center: Alignment = BoxAlignment(Gravity.CENTER)

        val Top: Vertical = VerticalAlignment(Gravity.TOP)
        val CenterVertically: Vertical = VerticalAlignment(Gravity.CENTER_VERTICAL)

        val Start: Horizontal = HorizontalAlignment(Gravity.START)
        val CenterHorizontally: Horizontal = HorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        val End: Horizontal = HorizontalAlignment(Gravity.END)
    }
}

private data class BoxAlignment(val gravity: Int) : Alignment

private data class HorizontalAlignment(val gravity: Int) : Alignment.Horizontal

private data class VerticalAlignment(val gravity: Int) : Alignment.Vertical

/**
 * An Alignment not made here throws ClassCastException, whereas Compose accepts custom Alignment
 * implementations.
 */
internal val Alignment.gravity: Int get() = (this as BoxAlignment).gravity

internal val Alignment.Horizontal.gravity: Int get() = (this as HorizontalAlignment).gravity

internal val Alignment.Vertical.gravity: Int get() = (this as VerticalAlignment).gravity

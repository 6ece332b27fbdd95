// Stand-in for androidx.compose.foundation.layout.Arrangement: each arrangement is a LinearLayout gravity along the
// main axis plus an optional gap between children (spacedBy). SpaceBetween lays out from the start.
package androidx.compose.foundation.layout

import android.view.Gravity
import androidx.compose.ui.Alignment
import androidx.compose.ui.gravity
import androidx.compose.ui.unit.Dp

object Arrangement {
    interface Horizontal

    interface Vertical

    interface HorizontalOrVertical : Horizontal, Vertical

    val Start: Horizontal = Arranged(Gravity.START)
    val End: Horizontal = Arranged(Gravity.END)
    val Top: Vertical = Arranged(Gravity.TOP)
    val Center: HorizontalOrVertical = Arranged(Gravity.CENTER)
    val SpaceBetween: HorizontalOrVertical = Arranged(0)

    fun spacedBy(space: Dp): HorizontalOrVertical = Arranged(0, space)

    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = Arranged(alignment.gravity, space)

    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = Arranged(alignment.gravity, space)
}

internal data class Arranged(val gravity: Int, val space: Dp = Dp.Unspecified) : Arrangement.HorizontalOrVertical

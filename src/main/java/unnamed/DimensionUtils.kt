package unnamed

import android.content.Context
import kotlin.math.roundToInt

/** Sizes given in dp turned into the screen's pixels. */
object DimensionUtils {
    /** For example 8dp is 16px on a screen of density 2. */
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}

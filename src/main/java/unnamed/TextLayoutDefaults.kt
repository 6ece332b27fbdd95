package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

// Default alignment and text direction for text layouts
private object TextLayoutDefaults {

    val defaultAlignment = Layout.Alignment.ALIGN_NORMAL

    /**
     * Direction comes from the first strong character and falls back to left-to-right.
     */
    val defaultTextDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
}

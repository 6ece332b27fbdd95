/*
 * Picks a paint-aware cursor finder on Android Q and newer, and a simpler one otherwise.
 */
package unnamed

import android.os.Build
import android.text.TextPaint

public fun create(text: CharSequence, textPaint: TextPaint): CursorFinder = if (
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    PaintCursorFinder(text, textPaint)
else
    SimpleCursorFinder(text)

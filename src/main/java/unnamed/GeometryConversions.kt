/*
 * Converts rectangles between Android's Rect and RectF and the IntRect and Rect2 types. Each
 * conversion copies left, top, right and bottom in that order.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF

internal fun IntRect.toAndroidRect(): Rect =
    Rect(left, top, right, bottom)

/**
 * Convert this [Rect2] from floating point to integers, truncating each coordinate.
 */
@Internal
internal fun Rect2.toRoundedAndroidRect(): Rect =
    Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

internal fun Rect2.toAndroidRectF(): RectF =
    RectF(left, top, right, bottom)

internal fun Rect.toIntRect(): IntRect = IntRect(left, top, right, bottom)

/**
 * Int to Float is exact only up to 2^24 in magnitude, so larger coordinates lose their low bits.
 */
internal fun Rect.toComposeRect(): Rect2 = Rect2(
    left = left.toFloat(),
    top = top.toFloat(),
    right = right.toFloat(),
    bottom = bottom.toFloat()
)

internal fun RectF.toComposeRectF(): Rect2 = Rect2(
    left = left,
    top = top,
    right = right,
    bottom = bottom
)

package unnamed

/**
 * Convert MutableRect to Rect.
 */
fun MutableRect.toBounds(): Rect =
    Rect(left = left, top = top, right = right, bottom = bottom)

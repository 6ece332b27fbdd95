/*
 * Holds a text layout result plus the coordinates of the inner text field and its decoration box,
 * and maps positions between the two spaces. Positions arrive in decoration box space. They may be
 * clamped to the inner field's visible bounds, are then converted to inner space, and finally
 * looked up in the layout. The two coordinate properties are mutable and start as null.
 */
package unnamed

class TextFieldLayoutState(
    val value: TextLayoutResult,
    var innerTextFieldCoordinates: LayoutCoordinates? = null,
    var decorationBoxCoordinates: LayoutCoordinates? = null
) {
    fun coerceInVisibleBounds(offset: Long): Long {
        // The visible bounds are the inner field's bounding box in decoration space. Rect2.Zero is
        // used instead when the inner coordinates are missing or detached, or when the decoration
        // coordinates are missing. That rectangle is then handed to clampOffset.
        val innerTextFieldCoordinates = innerTextFieldCoordinates
        val decorationCoordinates =  if (innerTextFieldCoordinates != null) {
            if (innerTextFieldCoordinates.isAttached) {
                val decorationCoordinates = decorationBoxCoordinates
                if (decorationCoordinates != null) {
                    decorationCoordinates.localBoundingBoxOf(innerTextFieldCoordinates)
                } else null
            } else {
                Rect2.Zero
            } ?: Rect2.Zero
        } else {
            Rect2.Zero
        }
        return clampOffset(offset, decorationCoordinates)
    }

    fun getOffsetForPosition(offsetInDecoration: Long, shouldClampToVisibleBounds: Boolean = true): Int {
        // Passing false skips clamping, so positions outside the visible area are looked up as
        // they are.
        val offset = if (shouldClampToVisibleBounds) coerceInVisibleBounds(offsetInDecoration) else offsetInDecoration
        val innerPosition = convertToInnerCoordinates(offset)
        return value.getOffsetForPosition(innerPosition)
    }

    fun isPositionOnText(decorationPosition: Long): Boolean {
        val innerPosition = convertToInnerCoordinates(coerceInVisibleBounds(decorationPosition))
        // The line is picked from the y value, and the x value must lie between that line's left
        // and right edges, inclusive, so a point past the end of a short line returns false.
        val line = value.getLineForVerticalPosition(Offset.getY(innerPosition))
        return Offset.getX(innerPosition) >= value.getLineLeft(line) &&
                Offset.getX(innerPosition) <= value.getLineRight(line)
    }

    // Translates an offset from decoration box coordinates to inner text field coordinates
    fun convertToInnerCoordinates(offset: Long): Long {
        // The offset comes back unchanged unless both coordinate sets are present and attached.
        // Only then is it mapped with inner.localPositionOf(decoration, offset).
        var result = offset
        val innerTextFieldCoordinates = innerTextFieldCoordinates
        if (innerTextFieldCoordinates != null) {
            val inner = if (innerTextFieldCoordinates.isAttached) innerTextFieldCoordinates else null
            if (inner != null) {
                val decoration = decorationBoxCoordinates
                if (decoration != null) {
                    val coordinates = if (decoration.isAttached) decoration else null
                    if (coordinates != null) {
                        result = inner.localPositionOf(coordinates, offset)
                    }
                }
            }
        }
        return result
    }

    // Translates an offset from inner text field coordinates to decoration box coordinates
    fun convertToDecorationCoordinates(offset: Long): Long {
        // Mirrors convertToInnerCoordinates with the roles swapped. It maps through the decoration
        // coordinates and also falls back to the unchanged offset.
        var result = offset
        val innerTextFieldCoordinates = innerTextFieldCoordinates
        if (innerTextFieldCoordinates != null) {
            val inner = if (innerTextFieldCoordinates.isAttached) innerTextFieldCoordinates else null
            if (inner != null) {
                val decoration = decorationBoxCoordinates
                if (decoration != null) {
                    val coordinates = if (decoration.isAttached) decoration else null
                    if (coordinates != null) {
                        result = coordinates.localPositionOf(inner, offset)
                    }
                }
            }
        }
        return result
    }
}

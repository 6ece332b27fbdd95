/*
 * Places a text selection handle. x is the layout's horizontal position at the offset, with the
 * side chosen by comparing the bidi run direction to the paragraph direction. y is the bottom of
 * the line. Both are clamped to the layout size.
 */
package unnamed

import kotlin.math.max

fun getSelectionHandleX(
    textLayoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Float {
    // A start handle, or a crossed end handle, looks at the char at the offset. Other handles look
    // at the char before it: offset 5 gives 4, and offset 0 stays 0.
    val index = if (isStart && !areHandlesCrossed || !isStart && areHandlesCrossed) {
        offset
    } else {
        max(offset - 1, 0)
    }

    return textLayoutResult.getHorizontalPosition(
        offset,
        textLayoutResult.getBidiRunDirection(index) == textLayoutResult.getParagraphDirection(offset)
    )
}

fun getSelectionHandlePosition(
    textLayoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Long {
    val lineIndex = textLayoutResult.getLineForOffset(offset)
    // An offset that maps past the last line has no position, so Offset.Unspecified is returned.
    return if (lineIndex >= textLayoutResult.lineCount) {
        Offset.Unspecified
    } else {
        val handleX = coerceIn(
            value = getSelectionHandleX(textLayoutResult, offset, isStart, areHandlesCrossed),
            minimumValue = 0f,
            maximumValue = intSizeWidth(textLayoutResult.size).toFloat()
        )
        val handleY = coerceIn(
            value = textLayoutResult.getLineBottom(lineIndex),
            minimumValue = 0f,
            maximumValue = intSizeHeight(textLayoutResult.size).toFloat()
        )

        offsetOf(handleX, handleY)
    }
}

/*
 * Places one paragraph within a text made of several paragraphs. Its helpers turn paragraph-local
 * character offsets, line indices and y positions into absolute ones by adding startIndex,
 * startLineIndex and top, and turn them back by subtracting those values.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextRange

data class ParagraphInfo(
    val paragraph: Paragraph,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float,
) {
    val length: Int
        get() = endIndex - startIndex

    /**
     * Translates the path in place and returns that same instance.
     */
    fun Path.offsetDrawScope(): Path {
        translate(Offset(0.0f, top))
        return this
    }

    fun Rect.offsetLayoutScope(): Rect {
        return translate(Offset(0.0f, top))
    }

    fun toTextRange(
        textRange: TextRange,
        treatZeroAsNull: Boolean = true
    ): TextRange {
        // With treatZeroAsNull set, an empty range at 0 stays at 0 instead of shifting. Otherwise,
        // with startIndex 10, TextRange(2, 5) becomes (12, 15).
        if (treatZeroAsNull && textRange == TextRange.Zero) return TextRange.Zero
        return TextRange(
            toAbsoluteStartOffset(textRange.start),
            toAbsoluteStartOffset(textRange.end),
        )
    }

    fun toAbsoluteStartOffset(offset: Int): Int {
        return offset + startIndex
    }

    fun toAbsoluteLineIndex(lineIndex: Int): Int {
        return lineIndex + startLineIndex
    }

    fun toAbsoluteTop(y: Float): Float {
        return y + top
    }

    fun reverseTopOffset(rect: Rect): Rect {
        return rect.translate(Offset(0.0f, -top))
    }

    fun offsetPoint(point: Offset): Offset {
        return Offset(point.x, point.y - top)
    }

    /**
     * Clamps first and then makes the offset local. With startIndex 10 and endIndex 20, offset 25
     * gives 10 and offset 3 gives 0.
     */
    fun clampToParagraph(offset: Int): Int {
        return offset.coerceIn(startIndex, endIndex) - startIndex
    }

    fun toLineRelative(lineIndex: Int): Int {
        return lineIndex - startLineIndex
    }

    fun toTopRelative(y: Float): Float {
        return y - top
    }
}

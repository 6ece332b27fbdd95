/*
 * Decides where a flowing row of items breaks into lines, given a per-line item limit, a line
 * limit, item and line spacing, and a measure policy that sizes items and lines. measureWrap
 * checks whether the next item fits in the current line's remaining width and height, and when it
 * doesn't, or when a measured extra item would not fit beside it, calls itself for a new line with
 * full width and the height reduced by line spacing. The resulting WrapInfo says whether the item
 * ends its line and the whole container; tryWrapLine acts only on the last item in the container,
 * measuring a line and setting its wrapped flag.
 */
package unnamed

import kotlin.math.max

class LineWrapper(
        val maxItemsPerLine: Int,
        val measurePolicy: MeasurePolicy,
        val spacing: LayoutConstraints,
        val maxLines: Int,
        val itemSpacing: Int,
        val lineSpacing: Int,
) {

    /**
     * Returns a [LineMeasureResult] if the item is the last one in the container
     * and a line could be measured, null otherwise
     */
    fun tryWrapLine(
            wrapInfo: WrapInfo,
            hasNext: Boolean,
            lastContentLineIndex: Int,
            totalCrossAxisSize: Int,
            leftOverMainAxis: Int,
            nextIndexInLine: Int,
    ): LineMeasureResult? {
        if (!wrapInfo.isLastInContainer) {
            return null
        }
        
        // Null when the policy measures no line; otherwise the wrapped flag is replaced. With
        // lastContentLineIndex 0, leftOverMainAxis 50, a measured width of 40, nextIndexInLine 2
        // and maxItemsPerLine 3, 50-40 is 10 and 2 is below 3, so wrapped is true; with
        // lastContentLineIndex -1 it is always false.
        return  measurePolicy.measureLine(hasNext, lastContentLineIndex, totalCrossAxisSize)?.apply {
            // only set wrap flag to true if there is another line to be added 
            // and wrapping will still be needed.
            wrapped = lastContentLineIndex >= 0
                    && (nextIndexInLine == 0
                    || ((leftOverMainAxis - size.width >= 0)
                            && nextIndexInLine < maxItemsPerLine))
        }
    }


    /**
     * leftOver is the space still free in the current line and container, and a null nextSize
     * means there is no next item. Recursion is bounded: each nested call passes isWrappingRound
     * true and a round with isEllipsisWrap true measures nothing, so at most three calls stack up.
     */
    fun measureWrap(
            nextItemHasNext: Boolean,
            nextIndexInLine: Int,
            leftOver: IntSize,
            nextSize: IntSize?,
            lineIndex: Int,
            totalCrossAxisSize: Int,
            currentLineCrossAxisSize: Int,
            isWrappingRound: Boolean,
            isEllipsisWrap: Boolean,
    ): WrapInfo {
        // Cross size the container would have once the current line is closed; only used when the
        // item moves to a new line.
        val newTotalCrossAxisSize = totalCrossAxisSize + currentLineCrossAxisSize

        if (nextSize == null) {
            return WrapInfo(isLastInLine = true, isLastInContainer = true)
        }

        // Height and line count are only enforced when overflow is not Visible; with Visible the
        // item is always considered for the line.
        if (measurePolicy.overflow == Overflow.Visible
                || (lineIndex < maxLines && leftOver.height - nextSize.height >= 0)) {
            // The first item of a line is accepted even if it is wider than the remaining width.
            if (nextIndexInLine == 0
                    || (nextIndexInLine < maxItemsPerLine && leftOver.width - nextSize.width >= 0)) {

                // current line that includes nextSize item
                val newLineCrossAxisSize = totalCrossAxisSize + max(currentLineCrossAxisSize, nextSize.height)

                // nothing further is measured while wrapping for the ellipsis
                val newLineMeasureResult = if (isEllipsisWrap) {
                    null
                } else {
                    measurePolicy.measureItem(nextItemHasNext, lineIndex, newLineCrossAxisSize)
                }
                // Example: leftOver width 100, next width 60, itemSpacing 8 and measured width 40
                // give 100-60-8-40 = -8, so the measured item can't follow on this line and a wrap
                // is checked even below maxItemsPerLine.
                if (newLineMeasureResult != null
                        && (nextIndexInLine + 1 >= maxItemsPerLine
                                || ((leftOver.width
                                        - nextSize.width
                                        - itemSpacing
                                        - newLineMeasureResult.width) < 0)
                        )
                ) {
                    if (isEllipsisWrap) {
                        return WrapInfo(isLastInLine = true, isLastInContainer = true)
                    }
                    // wrapping is needed when
                    // - nextIndexInLine + 1 (if current is added) >= maxItemsPerLine
                    // - the remaining width can't hold the current item and the measured item
                    val wrapInfo =
                            measureWrap(
                                    false,
                                    0,
                                    IntSize(
                                            spacing.maxWidth,
                                            leftOver.height
                                                    - lineSpacing
                                                    - max(currentLineCrossAxisSize, nextSize.height)
                                    ),
                                    newLineMeasureResult,
                                    lineIndex + 1,
                                    newLineCrossAxisSize,
                                    0,
                                    true,
                                    true
                            )

                    // Both flags follow the new-line check: if the measured item would not fit on
                    // a further line, this item ends the container as well as its line.
                    val isLastInContainer = wrapInfo.isLastInContainer
                    return WrapInfo(isLastInLine = isLastInContainer, isLastInContainer = isLastInContainer)
                }

                // The item fits and no wrap is forced, so it ends neither its line nor the
                // container.
                return WrapInfo(isLastInLine = false, isLastInContainer = false)
            } else {
                // A round that already moved to a new line does not move again; the item then ends
                // the container.
                if (isWrappingRound) {
                    return WrapInfo(isLastInLine = true, isLastInContainer = true)
                }
                // wrapping is needed when
                // - nextIndexInLine >= maxItemsPerLine
                // - nextIndexInLine < maxItemsPerLine  but the item doesn't fit in the remaining width
                val wrapInfo =
                        measureWrap(
                                nextItemHasNext,
                                0,
                                IntSize(
                                        spacing.maxWidth,
                                        leftOver.height
                                                - lineSpacing
                                                - currentLineCrossAxisSize
                                ),
                                IntSize(nextSize.width - itemSpacing, nextSize.height),
                                lineIndex + 1,
                                newTotalCrossAxisSize,
                                0,
                                true,
                                false
                        )
                // The item always ends its current line; whether it also ends the container
                // depends on whether it fits on the next one.
                return WrapInfo(isLastInLine = true, isLastInContainer = wrapInfo.isLastInContainer)
            }
        } else {
            // Past maxLines, or too tall for the remaining height when overflow is not Visible,
            // the item closes both line and container.
            return WrapInfo(isLastInLine = true, isLastInContainer = true)
        }
    }

    /**
     * wrapped is mutable with a default of true so tryWrapLine can overwrite it after measuring.
     */
    class LineMeasureResult(
            val placeable: Placeable,
            val constraints: Constraints,
            val size: IntSize,
            var wrapped: Boolean = true,
    )

    /**
     * isLastInLine true with isLastInContainer false means the next item starts a new line.
     */
    class WrapInfo(
            val isLastInLine: Boolean,
            val isLastInContainer: Boolean,
    )
}

/*
 * Answers text-selection queries for one laid-out text, fetching coordinates and the
 * TextLayoutResult through callbacks on each call. When either is missing, queries return a
 * neutral fallback such as 0, Rect.Zero, -1f, Offset.Unspecified, empty text or null. Offsets and
 * length are bounded by the last visible character, which getLastVisibleOffset computes and caches
 * per layout instance. This keeps text clipped by height from getting handles or length beyond
 * what is drawn. getSize returns the selectable id, which tags selections and drawing.
 */
package unnamed

import kotlin.math.max

internal class LayoutSelectable(
    private val selectableId: Long,
    private val coordinatesCallback: () -> LayoutCoordinates?,
    private val layoutResultCallback: () -> TextLayoutResult?
) : TextLayoutState {
    private var cachedLayout: TextLayoutResult? = null
    /**
     * Valid only while the identical TextLayoutResult instance in cachedLayout is passed in.
     */
    private var cachedLastVisibleOffset = -1

    override val layout: LayoutCoordinates?
        get() = coordinatesCallback()?.takeIf { it.isAttached }

    /**
     * This is the visible end of the last visible line, not the full text length.
     */
    override val length: Int
        get() {
            val layout = layoutResultCallback() ?: return 0
            return getLastVisibleOffset(layout)
        }

    override fun getCursorRect(offset: Int): Rect {
        val layout = layoutResultCallback() ?: return Rect.Zero
        val length = layout.layoutInput.text.length
        // Clamping to length - 1 keeps the index on a real character; for text of length 4, offset
        // 10 becomes 3.
        return if (length < 1) Rect.Zero
        else layout.getBoundingBoxForOffsetClamped(offset.coerceIn(0, length - 1))
    }

    override fun getLineLeft(offset: Int): Float {
        val layout = layoutResultCallback() ?: return -1f
        val line = layout.getLineForOffset(offset)
        if (line >= layout.lineCount) return -1f
        return layout.getLineLeft(line)
    }

    override fun getLineRight(offset: Int): Float {
        val layout = layoutResultCallback() ?: return -1f
        val line = layout.getLineForOffset(offset)
        if (line >= layout.lineCount) return -1f
        return layout.getLineRight(line)
    }

    override fun getVerticalPosition(offset: Int): Float {
        val layout = layoutResultCallback() ?: return -1f
        val line = layout.getLineForOffset(offset)
        if (line >= layout.lineCount) return -1f
        val bottom = layout.getLineBottom(line)
        val top = layout.getLineTop(line)
        // Midpoint of the line: top 10 and bottom 30 give 20.
        return (bottom - top) / 2 + top
    }

    override fun getHandlePosition(selection: Selection, isStartHandle: Boolean): Offset {
        val selectableOffset = if (isStartHandle) selection.start.selectableId
        else selection.end.selectableId

        // A position is returned only when the chosen anchor carries this selectable's id and its
        // coordinates are attached.
        if (selectableOffset != getSize()) return Offset.Unspecified
        if (layout == null) return Offset.Unspecified
        val layout = layoutResultCallback() ?: return Offset.Unspecified
        val rawOffset = if (isStartHandle) selection.start.offset else selection.end.offset
        val offset = rawOffset.coerceIn(0, getLastVisibleOffset(layout))
        return layout.getSelectionHandlePosition(
            offset = offset,
            isStart = isStartHandle,
            areHandlesCrossed = selection.handlesCrossed,
        )
    }

    override fun getSize(): Long = selectableId

    override fun getText(): AnnotatedString {
        val layoutResult = layoutResultCallback() ?: return AnnotatedString("")
        return layoutResult.layoutInput.text
    }

    override fun setTextStyle(style: SelectionDrawInfo) {
        val layoutCoords = layout ?: return
        val layoutResult = layoutResultCallback() ?: return
        val containerCoords = style.containerCoordinates
        // Draw offsets are in container space. Subtracting this layout's position within the container
        // moves them into local space.
        val relative = containerCoords.localPositionOf(layoutCoords, Offset.Zero)
        SelectionDrawer.drawSelection(
            style = style,
            layoutResult = layoutResult,
            startOffset = style.startOffset - relative,
            endOffset =
                if (style.endOffset.isUnspecified) Offset.Unspecified
                else style.endOffset - relative,
            id = getSize(),
        )
    }

    override fun getSelection(): Selection? {
        val layoutResult = layoutResultCallback() ?: return null
        val length = layoutResult.layoutInput.text.length
        // Spans the whole text, from offset 0 to length. The end bounds use the last character,
        // with max keeping index 0 for empty text.
        return Selection(
            start =
                Selection.AnchorInfo(
                    layoutResult.getCharacterBounds(0),
                    0,
                    getSize(),
                ),
            end =
                Selection.AnchorInfo(
                    layoutResult.getCharacterBounds(max(length - 1, 0)),
                    length,
                    getSize(),
                ),
            handlesCrossed = false
        )
    }

    override fun getWordBoundary(offset: Int): TextRange {
        val layoutResult = layoutResultCallback() ?: return TextRange.Zero
        val length = getLastVisibleOffset(layoutResult)
        return if (length < 1) TextRange.Zero
        else {
            // The range spans the line holding the clamped offset, from its start to its visible
            // end.
            val line = layoutResult.getLineForOffset(offset.coerceIn(0, length - 1))
            TextRange(
                layoutResult.getLineStart(line),
                layoutResult.getLineEnd(line, visibleEnd = true)
            )
        }
    }

    /**
     * Synchronized so the two cache fields are read and written together.
     */
    @Synchronized
    private fun getLastVisibleOffset(layoutResult: TextLayoutResult): Int {
        if (cachedLayout !== layoutResult) {
            // Only a layout cut off by height, not by maxLines, needs the search; otherwise the
            // last line is visible.
            val lastVisible =
                if (layoutResult.didOverflowHeight &&
                    !layoutResult.multiParagraph.didExceedMaxLines) {
                    val last =
                        minOf(layoutResult.getLineForVerticalPosition(layoutResult.size.height.toFloat()),
                            layoutResult.lineCount - 1)
                    var line = last
                    // Step back past lines that start below the visible height
                    while (line >= 0 && layoutResult.getLineTop(line) >= layoutResult.size.height) line--
                    maxOf(line, 0)
                } else layoutResult.lineCount - 1
            cachedLastVisibleOffset = layoutResult.getLineEnd(lastVisible, visibleEnd = true)
            cachedLayout = layoutResult
        }
        return cachedLastVisibleOffset
    }
}

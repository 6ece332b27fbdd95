/*
 * Chooses where selection handles sit in laid-out text and builds selection state for one block of
 * text. getHandleForOffset asks isOffsetAtBoundary whether the offset shares its line with no
 * neighbour, then uses the cursor rectangle or else the character bounds. createSelectionLayout
 * uses getHandleForOffset to rebuild the anchors of the previous selection from a packed range,
 * then wraps them with the raw handle offsets. isSelectionInvalid checks a selection against a
 * layout, and combineAnchors merges two placements. The object holds no state, and each method can
 * be called from Java as a static method.
 */
package unnamed

object TextSelectionUtils {
    @JvmStatic
    fun getHandleForOffset(
        layoutResult: TextLayoutResult,
        offset: Int,
    ): HandlePosition {
        return if (isOffsetAtBoundary(layoutResult, offset)) {
            layoutResult.getCursorRect(offset)
        } else {
            layoutResult.getCharacterBounds(offset)
        }
    }

    @JvmStatic
    fun getHandlePosition(layoutResult: TextLayoutResult, offset: Int): HandlePosition {
        // Gives the same result as getHandleForOffset for the same arguments.
        return getHandleForOffset(layoutResult, offset)
    }

    @JvmStatic
    fun createSelectionLayout(
        layoutResult: TextLayoutResult,
        rawStartHandleOffset: Int,
        rawEndHandleOffset: Int,
        rawPreviousHandleOffset: Int,
        previousSelectionRange: Long,
        isStartOfSelection: Boolean,
        isStartHandle: Boolean
    ): TextSelectionState {
        // With isStartOfSelection there is no previous selection. Otherwise each anchor is rebuilt
        // from the start or end that RangeMath reads from previousSelectionRange and is positioned
        // through getHandleForOffset, and handlesCrossed comes from RangeMath.directionOf on the
        // same value.
        val previousSelection =
            if (isStartOfSelection) {
                null
            } else {
                Selection(
                    start = Selection.Anchor(
                        getHandleForOffset(
                            layoutResult,
                            RangeMath.startOf(previousSelectionRange)
                        ),
                        RangeMath.startOf(previousSelectionRange),
                        1L
                    ),
                    end = Selection.Anchor(
                        getHandleForOffset(
                            layoutResult,
                            RangeMath.endOf(previousSelectionRange)
                        ),
                        RangeMath.endOf(previousSelectionRange),
                        1L
                    ),
                    handlesCrossed = RangeMath.directionOf(previousSelectionRange)
                )
            }
        // The text id 1L matches the selectable id given to both anchors above, which ties the
        // previous selection to this text.
        val selectableText = SelectableText(
            textId = 1L,
            length = 1,
            rawStartHandleOffset = rawStartHandleOffset,
            rawEndHandleOffset = rawEndHandleOffset,
            rawPreviousHandleOffset = rawPreviousHandleOffset,
            layoutResult = layoutResult
        )
        return SingleSelectionLayout(
            isStartHandle,
            1,
            1,
            previousSelection,
            selectableText
        )
    }

    @JvmStatic
    fun isSelectionInvalid(
        selection: Selection?, layout: TextSelectionState?
    ): Boolean {
        // A missing selection or a missing layout counts as invalid.
        if (selection == null) {
            return true
        }

        if (layout == null) {
            return true
        }

        // A collapsed selection is reported invalid only when both of its anchors are on the same
        // line.
        if (selection.start.offset == selection.end.offset) {
            return selection.start.lineNumber == selection.end.lineNumber
        }

        val firstAnchor = if (selection.handlesCrossed) selection.end else selection.start
        if (firstAnchor.lineNumber != 0) {
            return false
        }
        val lastAnchor = if (selection.handlesCrossed) selection.start else selection.end
        if (layout.lastSelectable.endLineNumber != lastAnchor.lineNumber) {
            return false
        }

        // setOnChange only registers the callback, and result is returned right after, so it
        // becomes false only if the callback runs with non-empty text before setOnChange returns.
        var result = true
        layout.setOnChange { tx ->
            if (tx.text.isNotEmpty()) {
                result = false
            }
        }

        return result
    }

    // True when the text is empty or no neighbouring offset shares the offset's line.
    @JvmStatic
    fun isOffsetAtBoundary(layout: TextLayoutResult, offset: Int): Boolean {
        // Empty text counts as a boundary before any line lookup.
        if (layout.layoutInput.text.isEmpty()) return true
        // endOfLine holds the line index of offset. The comparisons with offset - 1 and offset + 1
        // are skipped at 0 and at the text length, so no lookup goes outside the text.
        val endOfLine = layout.getLineForOffset(offset)
        return (
                (offset == 0 || endOfLine != layout.getLineForOffset(offset - 1)) &&
                        (offset == layout.layoutInput.text.length || endOfLine != layout.getLineForOffset(
                            offset + 1
                        )))
    }

    @JvmStatic
    fun combineAnchors(x: Placement, y: Placement): Placement {
        // A BEFORE or an AFTER in y decides the result, and only y = ON passes x through. So
        // combineAnchors(AFTER, ON) is AFTER, and combineAnchors(AFTER, BEFORE) is BEFORE.
        return when (y) {
            Placement.BEFORE -> Placement.BEFORE
            Placement.ON -> when (x) {
                Placement.BEFORE -> Placement.BEFORE
                Placement.ON -> Placement.ON
                Placement.AFTER -> Placement.AFTER
            }
            Placement.AFTER -> Placement.AFTER
        }
    }
}

/*
 * Computes text selection anchors from a TextSelectionState. buildSelection places the start and
 * end on the boundary ranges that OffsetFunction returns. adjustForBoundary moves an invalid
 * single-paragraph selection to the nearest word edge, and resolveAnchor decides whether a dragged
 * handle keeps its raw offset or snaps to a line edge. Anchors are built from ParagraphInfo
 * offsets through toAnchor, or through withOffset, which also takes the layout's character bounds
 * for the new offset. In every function, a crossed state (CROSSED) swaps which edge of a range is
 * chosen.
 */
package unnamed

private fun buildSelection(
    layout: TextSelectionState,
    boundaryFunction: OffsetFunction
): Selection {
    // The crossed state is computed once and shared by both anchors, so they flip together.
    val crossed = layout.handles == ResolvedDirection.CROSSED
    return Selection(
        start = boundaryAnchor(
            paragraph = layout.cursor,
            crossed = crossed,
            isStart = true,
            slot = layout.offset,
            boundaryFunction = boundaryFunction
        ),
        end = boundaryAnchor(
            paragraph = layout.focus,
            crossed = crossed,
            isStart = false,
            slot = layout.anchor,
            boundaryFunction = boundaryFunction
        ),
        handlesCrossed = crossed
    )
}

private fun boundaryAnchor(
    paragraph: ParagraphInfo,
    crossed: Boolean,
    isStart: Boolean,
    slot: Int,
    boundaryFunction: OffsetFunction
): Selection.Anchor {
    val offset = if (isStart) paragraph.start else paragraph.end
    // A paragraph whose line index does not match the handle's slot keeps its raw start or end;
    // only the matching paragraph asks boundaryFunction for a range.
    if (slot != paragraph.lineIndex) {
        return paragraph.toAnchor(offset)
    }

    val range = boundaryFunction.calculate(paragraph, offset)
    // When uncrossed, the start takes startOf and the end takes endOf, so the selection widens
    // outward; crossed swaps this, e.g. crossed with isStart gives true xor true = false, so
    // endOf.
    val boundaryOffset = if (crossed xor isStart) range.startOf else range.endOf
    return paragraph.toAnchor(boundaryOffset)
}

private fun Selection.Anchor.withOffset(
    info: ParagraphInfo,
    newOffset: Int
): Selection.Anchor = copy(
    info.textLayout.getCharacterBounds(newOffset),
    offset = newOffset
)

private fun adjustForBoundary(selection: Selection, layout: TextSelectionState): Selection {
    val invalid = isSelectionInvalid(selection, layout)

    if (!invalid) {
        return selection
    }

    val text = layout.start.text

    // Only an invalid selection within one paragraph, with a previous range and non-empty text, is
    // snapped; every other case returns the selection unchanged.
    return when {
        layout.size > 1 -> selection
        layout.selectionRange == null -> selection
        text.isEmpty() -> selection
        else -> snapToWord(selection, layout)
    }
}

private fun snapToWord(
    selection: Selection,
    layout: TextSelectionState
): Selection {
    val paragraph = layout.start
    val text = paragraph.text
    val offset = paragraph.start
    // layout.isEmpty acts as the start-handle flag, as in resolveAnchor, and decides whether the
    // start or the end anchor is moved.
    return when (offset) {
        // At text start the only way to move is forward: a moved start makes the handles crossed,
        // and a moved end leaves them uncrossed.
        0 -> {
            val toWord = text.nextBoundary(0)
            when {
                layout.isEmpty -> selection.copy(
                    start = selection.start.withOffset(
                        paragraph,
                        toWord
                    ),
                    handlesCrossed = true
                )

                else -> selection.copy(
                    end = selection.end.withOffset(paragraph, toWord),
                    handlesCrossed = false
                )
            }
        }

        // At text end the only way to move is back, so the crossed flags are the reverse of the
        // offset-0 case.
        text.length -> {
            val toWord = text.previousBoundary(offset)
            when {
                layout.isEmpty -> selection.copy(
                    start = selection.start.withOffset(
                        paragraph,
                        toWord
                    ), handlesCrossed = false
                )

                else -> selection.copy(
                    end = selection.end.withOffset(paragraph, toWord),
                    handlesCrossed = true
                )
            }
        }

        else -> {
            val selectionRange = layout.selectionRange
            val handleFocus = selectionRange?.handlesCrossed == true

            // Example: a start handle with an uncrossed previous range gives true xor false, so it
            // moves to previousBoundary; with a crossed previous range it moves to nextBoundary
            // instead.
            val backForward = if ((layout.isEmpty) xor handleFocus) {
                text.previousBoundary(offset)
            } else {
                text.nextBoundary(offset)
            }

            when {
                layout.isEmpty -> selection.copy(
                    start = selection.start.withOffset(paragraph, backForward),
                    handlesCrossed = handleFocus
                )

                else -> selection.copy(
                    end = selection.end.withOffset(paragraph, backForward),
                    handlesCrossed = handleFocus
                )
            }
        }
    }
}

/**
 * Tells whether the raw offset lies beyond the marker for this handle. A missing marker (-1)
 * counts as past, and an offset on the marker does not; e.g. for an uncrossed start with marker
 * 10, offset 12 is not past and offset 7 is past.
 */
private fun isPastEnd(paragraph: ParagraphInfo, currentRawOffset: Int, isStart: Boolean): Boolean {
    return when {
        paragraph.marker == -1 -> {
            true
        }

        currentRawOffset == paragraph.marker -> {
            false
        }

        (if (isStart xor (paragraph.direction == ResolvedDirection.CROSSED)) {
            currentRawOffset >= paragraph.marker
        } else {
            currentRawOffset <= paragraph.marker
        }) -> {
            false
        }

        else -> {
            true
        }
    }
}

private fun anchorOnLine(
    paragraph: ParagraphInfo,
    currentLine: Int,
    currentOffset: Int,
    otherOffset: Int,
    isStart: Boolean,
    crossed: Boolean
): Selection.Anchor {
    // The offset range around currentOffset gives the candidate line edges; each is kept only if
    // it lies on currentLine, otherwise the line's own start or end is used, clamped to the last
    // line when currentLine is at or beyond lineCount.
    val offsetRange = paragraph.textLayout.getOffsetRange(currentOffset)
    val lineStartOffset = offsetRange.startOf.takeIf {
        paragraph.textLayout.getLineForOffset(
            it
        ) == currentLine
    } ?: when {
        currentLine >= paragraph.textLayout.lineCount -> {
            paragraph.textLayout.getLineStart(paragraph.textLayout.lineCount - 1)
        }

        else -> paragraph.textLayout.getLineStart(currentLine)
    }

    val lineEndOffset = offsetRange.endOf.takeIf {
        paragraph.textLayout.getLineForOffset(
            it
        ) == currentLine
    } ?: when {
        currentLine >= paragraph.textLayout.lineCount -> {
            paragraph.textLayout.getLineEnd(paragraph.textLayout.lineCount - 1)
        }

        else -> paragraph.textLayout.getLineEnd(currentLine)
    }

    // If one line edge equals the other handle's offset, the opposite edge is used so the
    // selection does not shrink to zero width; otherwise the handle direction picks the edge.
    return when {
        lineStartOffset == otherOffset -> paragraph.toAnchor(lineEndOffset)
        lineEndOffset == otherOffset -> paragraph.toAnchor(lineStartOffset)
        (if (isStart xor crossed) currentOffset > lineEndOffset else currentOffset >= lineStartOffset) -> {
            paragraph.toAnchor(lineEndOffset)
        }

        else -> {
            paragraph.toAnchor(lineStartOffset)
        }
    }
}

private fun resolveAnchor(
    layout: TextSelectionState,
    paragraph: ParagraphInfo,
    previousSelectionAnchor: Selection.Anchor
): Selection.Anchor {
    // For a start handle (isEmpty), the slot is layout.offset, the raw offset is paragraph.start
    // and the other handle is paragraph.end; an end handle uses the opposite of each.
    val slotForParagraph = when (layout.isEmpty) {
        true -> layout.offset
        false -> layout.anchor
    }

    val currentRawOffset = when (layout.isEmpty) {
        true -> paragraph.start
        false -> paragraph.end
    }

    if (slotForParagraph != paragraph.lineIndex) {
        return paragraph.toAnchor(currentRawOffset)
    }

    // The line lookup and the snapped anchor are local and may be skipped by the early returns, so
    // they are lazy, computed at most once, and need no locking.
    val mode = LazyThreadSafetyMode.NONE
    val lineOf: Lazy<Int> = lazy(mode) {
        paragraph.textLayout.getLineForOffset(currentRawOffset)
    }

    val otherOffset = when (layout.isEmpty) {
        true -> paragraph.end
        false -> paragraph.start
    }

    val anchorOf: Lazy<Selection.Anchor> = lazy(mode) {
        anchorOnLine(
            paragraph = paragraph,
            currentLine = unwrapLine(lineOf),
            currentOffset = currentRawOffset,
            otherOffset = otherOffset,
            isStart = layout.isEmpty,
            crossed = layout.handles == ResolvedDirection.CROSSED
        )
    }

    // A handle whose paragraph line differs from the previous anchor's line always snaps to a line
    // edge.
    if (paragraph.anchorLine != previousSelectionAnchor.line) {
        return unwrapAnchor(anchorOf)
    }

    val marker = paragraph.marker
    // A handle that sits exactly on the marker keeps the previous anchor unchanged.
    if (currentRawOffset == marker) {
        return previousSelectionAnchor
    }

    // Only an offset on the marker's line may stay unsnapped.
    val markerLine = paragraph.textLayout.getLineForOffset(marker)
    if (unwrapLine(lineOf) != markerLine) {
        return unwrapAnchor(anchorOf)
    }

    val offset = previousSelectionAnchor.offset
    val offsetRange = paragraph.textLayout.getOffsetRange(offset)
    // On the marker's line, the raw offset is kept while it is not past the marker, or while the
    // previous anchor lies inside its range rather than on the range's start or end; only
    // otherwise does it snap.
    if (!isPastEnd(paragraph, currentRawOffset, layout.isEmpty)) {
        return paragraph.toAnchor(currentRawOffset)
    }

    if (offset != offsetRange.startOf && offset != offsetRange.endOf) {
        return paragraph.toAnchor(currentRawOffset)
    }

    return unwrapAnchor(anchorOf)
}

/**
 * Reading the lazy value runs the line lookup on first use only, although both the anchor
 * computation and the marker-line check use it.
 */
private fun unwrapLine(o: Lazy<Int>): Int {
    return o.value
}

private fun unwrapAnchor(o: Lazy<Selection.Anchor>): Selection.Anchor {
    return o.value
}

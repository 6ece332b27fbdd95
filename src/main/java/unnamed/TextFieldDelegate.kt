/*
 * Stateless helpers that link a text field's value, its layout and the input session. Positions
 * always pass through OffsetMapping between original and transformed text before they touch the
 * layout. Drawing paints at most one highlight path and then the text. Session helpers start
 * input, push edit results back through onValueChange, and report cursor and layout geometry to
 * the session. startInput must run first, because the other session calls need the InputSession it
 * returns.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

class TextFieldDelegate {
    companion object {
        /**
         * Both ends are mapped and then ordered, because the mapping can reverse them. For
         * example, a composition of 2..5 that maps to 7 and 4 is underlined over 4..7. The offset
         * mapping is reused unchanged.
         */
        fun remapRange(
            compositionRange: Long,
            transformed: TransformedText
        ): TransformedText {
            val rtlStart = transformed.offsetMapping.originalToTransformed(RangeMath.start(compositionRange))
            val rtlEnd = transformed.offsetMapping.originalToTransformed(RangeMath.end(compositionRange))
            val start = min(rtlStart, rtlEnd)
            val end = max(rtlStart, rtlEnd)
            // Underline the composition range in the transformed text
            val builder = AnnotatedText.Builder(transformed.text)
            builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            val annotatedString = builder.toAnnotatedText()
            val offsetMapping = transformed.offsetMapping
            return TransformedText(annotatedString, offsetMapping)
        }

        /**
         * Only the first non-collapsed range among selection preview, deletion preview and actual
         * selection is highlighted. The text is painted afterwards, so it lies on top of the
         * highlight.
         */
        fun drawSelection(
            canvas: Canvas2,
            value: EditorValue,
            selectionPreviewHighlightRange: Long,
            deletionPreviewHighlightRange: Long,
            offsetMapping: OffsetMapping,
            textLayoutResult: TextLayoutResult,
            highlightPaint: Paint2,
            selectionBackgroundColor: Long
        ) {
            if (!RangeMath.isCollapsed(selectionPreviewHighlightRange)) {
                highlightPaint.color = selectionBackgroundColor
                drawRange(
                    canvas,
                    selectionPreviewHighlightRange,
                    offsetMapping,
                    textLayoutResult,
                    highlightPaint
                )
            } else if (!RangeMath.isCollapsed(deletionPreviewHighlightRange)) {
                // The deletion preview uses the text color at a fifth of its alpha.
                val color = ColorKt.box(textLayoutResult.layoutInput.style.color)
                // A boxed value of 16 is replaced by Black before the alpha is scaled. For
                // example, an alpha of 1.0 becomes 0.2.
                val harmonizedColor = if (color.value == 16L) {
                    ColorKt.Black
                } else {
                    color.value
                }
                highlightPaint.color = ColorKt.copy(
                    harmonizedColor,
                    ColorKt.alpha(harmonizedColor) * 0.20f
                )
                drawRange(
                    canvas,
                    deletionPreviewHighlightRange,
                    offsetMapping,
                    textLayoutResult,
                    highlightPaint
                )
            } else if (!RangeMath.isCollapsed(value.selection)) {
                highlightPaint.color = selectionBackgroundColor
                drawRange(
                    canvas,
                    value.selection,
                    offsetMapping,
                    textLayoutResult,
                    highlightPaint
                )
            }

            TextPainter.paint(canvas, textLayoutResult)
        }

        /**
         * Ordered ends are mapped into transformed text. If they meet after mapping, nothing is
         * drawn, even when the original range is not empty.
         */
        fun drawRange(
            canvas: Canvas2,
            range: Long,
            offsetMapping: OffsetMapping,
            textLayoutResult: TextLayoutResult,
            paint: Paint2
        ) {
            val ltrStart = offsetMapping.originalToTransformed(RangeMath.min(range))
            val ltrEnd = offsetMapping.originalToTransformed(RangeMath.max(range))
            if (ltrStart == ltrEnd) return

            val bidi = textLayoutResult.getPathForRange(ltrStart, ltrEnd)
            canvas.drawPath(bidi, paint)
        }

        /**
         * Returns the laid-out width and height in pixels alongside the result, which is passed in
         * as prevResultText on the next call.
         */
        fun layoutText(
            textDelegate: TextDelegate,
            constraints: Long,
            layoutDirection: LayoutDirection,
            prevResultText: TextLayoutResult?
        ): Triple<Int, Int, TextLayoutResult> {
            val result = textDelegate.layout(constraints, layoutDirection, prevResultText)
            val textWidth = IntSize.width(result.size)
            val textHeight = IntSize.height(result.size)

            return Triple(textWidth, textHeight, result)
        }

        /**
         * Does nothing without focus. The cursor box is the character at the offset. At the end of
         * the text it is the previous character: for "abc" with selection end 3, that is index 2.
         * For empty text it is a 1-pixel-wide box of the default line height.
         */
        fun updateCursorPosition(
            value: EditorValue,
            textDelegate: TextDelegate,
            textLayoutResult: TextLayoutResult,
            layoutCoordinates: LayoutCoordinates,
            textInputSession: InputSession,
            hasFocus: Boolean,
            offsetMapping: OffsetMapping
        ) {
            if (!hasFocus) {
                return
            }

            // Map the end of the selection into the transformed text
            val offset = offsetMapping.originalToTransformed(RangeMath.max(value.selection))
            val cursorRect = if (offset < textLayoutResult.layoutInput.text.length) {
                textLayoutResult.getBoundingBoxForOffset(offset)
            } else if (offset != 0) {
                textLayoutResult.getBoundingBoxForOffset(offset - 1)
            } else {
                val textSize = TextSizing.computeDefaultSize(
                    textDelegate.style,
                    textDelegate.density,
                    textDelegate.fontFamilyResolver
                )
                Rect2(0f, 0f, 1f, IntSize.height(textSize).toFloat())
            }

            // Only the top-left corner is converted to root coordinates; the width and height are
            // kept as measured locally.
            val globalLT = layoutCoordinates.localToRoot(
                OffsetKt.createOffset(cursorRect.left, cursorRect.top)
            )

            textInputSession.notifyFocusedRect(
                RectKt.rectOf(
                    OffsetKt.createOffset(Offset.x(globalLT), Offset.y(globalLT)),
                    SizeKt.createSize(cursorRect.width, cursorRect.height)
                )
            )
        }

        /**
         * The composition is cleared through onValueChange before the session is disposed, so the
         * caller's value no longer carries composing text.
         */
        fun finishEditing(
            textInputSession: InputSession,
            editProcessor: EditProcessor,
            onValueChange: (EditorValue) -> Unit
        ) {
            onValueChange(editProcessor.currentValue.copy(composition = null))

            textInputSession.dispose()
        }

        /**
         * The session gets the new state with a null old value, and only then is the caller told
         * of the change.
         */
        fun applyEditOps(
            ops: List<EditCommand>,
            editProcessor: EditProcessor,
            onValueChange: (EditorValue) -> Unit,
            session: InputSession?
        ) {
            val result = editProcessor.applyOps(ops)

            session?.updateState(null, result)
            onValueChange(result)
        }

        fun startInput(
            textInputService: InputService,
            value: EditorValue,
            editProcessor: EditProcessor,
            imeOptions: ImeOptions,
            onValueChange: (EditorValue) -> Unit,
            onImeActionPerformed: (ImeAction) -> Unit
        ): InputSession {
            return startInputSession(
                textInputService,
                value,
                editProcessor,
                imeOptions,
                onValueChange,
                onImeActionPerformed
            )
        }

        /**
         * The callback reads session, which is only assigned after startInput returns. If the
         * service calls it earlier, applyEditOps gets null and skips updateState.
         */
        fun startInputSession(
            textInputService: InputService,
            value: EditorValue,
            editProcessor: EditProcessor,
            imeOptions: ImeOptions,
            onValueChange: (EditorValue) -> Unit,
            onImeActionPerformed: (ImeAction) -> Unit
        ): InputSession {
            // Edit commands are applied to the session once it has been started
            var session: InputSession? = null
            val newSession = textInputService.startInput(
                value,
                imeOptions,
                { ops ->
                    applyEditOps(ops, editProcessor, onValueChange, session)
                },
                onImeActionPerformed
            )
            session = newSession

            return newSession
        }

        /**
         * Converts the layout position to a transformed offset, then to an original one, and
         * collapses the selection there.
         */
        fun moveCursor(
            position: Long,
            textLayoutResult: TextFieldLayoutState,
            editProcessor: EditProcessor,
            offsetMapping: OffsetMapping,
            onValueChange: (EditorValue) -> Unit
        ) {
            val tOffset = offsetMapping.transformedToOriginal(
                textLayoutResult.getOffsetForPosition(position)
            )

            onValueChange(
                editProcessor.currentValue.copy(selection = RangeFactory.fromIndex(tOffset))
            )
        }

        // Reports cursor anchor information once the inner text field is attached.
        fun reportCursorAnchor(
            textInputSession: InputSession,
            textFieldValue: EditorValue,
            offsetMapping: OffsetMapping,
            textLayoutResult: TextFieldLayoutState
        ) {
            // Returns without reporting if either coordinate object is absent or the inner field
            // is detached.
            val innerTextFieldCoordinates =
                textLayoutResult.innerTextFieldCoordinates ?: return
            if (!innerTextFieldCoordinates.isAttached) return

            val decorationBoxCoordinates =
                textLayoutResult.decorationBoxCoordinates ?: return

            textInputSession.updateTextLayoutResult(
                textFieldValue,
                offsetMapping,
                textLayoutResult.textLayoutResult,
                {
                    // Attachment is checked again because the session can call this matrix
                    // callback after layout has changed.
                    if (innerTextFieldCoordinates.isAttached) {
                        LayoutRoot.find(innerTextFieldCoordinates)
                            .transformFrom(innerTextFieldCoordinates, it.values)
                    }
                },
                LayoutBounds.inRoot(innerTextFieldCoordinates),
                innerTextFieldCoordinates.localBoundingBoxOf(
                    decorationBoxCoordinates,
                    false
                )
            )
        }
    }
}

/*
 * Holds the state of one text field between compositions. Most values are backed by
 * mutableStateOf, so composition that reads them is invalidated when they change. update stores
 * the latest callbacks and replaces the text delegate, flagging isRecomposeRequested when a
 * different delegate comes back. Storing textFieldLayoutState clears that flag. Edits pass through
 * onValueChangeWrapper, which resets drag and selection state, forwards the value to the stored
 * onValueChange and invalidates recomposeScope.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

/**
 * Holds the state of a text field.
 *
 * @param textDelegate TextDelegate that contains text and styling information.
 * @param recomposeScope the [RecomposeScope] for this text field, invalidated after every value change.
 */
internal class TextFieldState(
    internal var textDelegate: TextDelegate,

    val recomposeScope: RecomposeScope,

    val keyboardController: KeyboardController,
) {
    internal var layoutResult: TextLayoutResultHolder? = null

    /**
     * Holds LayoutCoordinates, not a text layout result. attachedTextLayoutCoordinates hands it
     * out only while it is attached.
     */
    internal var textLayoutResult: LayoutCoordinates? = null

    internal val dragGestureDetector = DragGestureDetector()

    internal var isFocused: Boolean
        get() = isFocusedState.value
        set(value) {
            isFocusedState.value = value
        }
    private val isFocusedState = mutableStateOf(false)

    /**
     * Last untransformed text passed to [update].
     */
    internal var untransformedText: AnnotatedString? = null

    internal var scrollOffset: Dp
        get() = scrollOffsetState.value
        set(value) {
            scrollOffsetState.value = value
        }

    private val scrollOffsetState = mutableStateOf(Dp(0f))

    internal val selectionPaint = PaintFactory.create()

    internal var selectionBackgroundColor: Color = Color.Unspecified

    /**
     * Storing a new layout state clears [isRecomposeRequested].
     */
    internal var textFieldLayoutState: TextFieldLayoutState?
        get() = textFieldLayoutStateState.value
        set(value) {
            textFieldLayoutStateState.value = value
            // A stored layout state satisfies the pending request, so the flag stays false until
            // update sees another delegate change.
            isRecomposeRequested = false
        }

    private val textFieldLayoutStateState = mutableStateOf<TextFieldLayoutState?>(null)

    internal var dragState: DragState
        get() = dragStateState.value
        set(value) {
            dragStateState.value = value
        }

    private val dragStateState = mutableStateOf(DragState.None)

    internal var isCursorVisible: Boolean
        get() = cursorVisibleState.value
        set(value) {
            cursorVisibleState.value = value
        }

    private val cursorVisibleState = mutableStateOf(false)

    internal var hasFocusOnce: Boolean
        get() = hasFocusOnceState.value
        set(value) {
            hasFocusOnceState.value = value
        }

    private val hasFocusOnceState = mutableStateOf(false)

    /**
     * Replaced on every update. The empty default means edits before the first update reach no
     * callback.
     */
    private var onValueChange: (TextFieldValue) -> Unit = {}

    internal val attachedTextLayoutCoordinates: LayoutCoordinates?
        get() = textLayoutResult?.takeIf { it.isAttached }

    /**
     * Starts true, before any layout state is stored. update sets it on a delegate change and the
     * textFieldLayoutState setter clears it.
     */
    internal var isRecomposeRequested: Boolean = true

    private val keyboardActionHandler = KeyboardActionHandler(keyboardController)

    internal fun update(
        untransformedText: AnnotatedString,
        visualText: AnnotatedString,
        textStyle: TextStyle2,
        softWrap: Boolean,
        density: Density,
        fontFamilyResolver: FontFamilyResolver,
        onValueChange: (TextFieldValue) -> Unit,
        keyboardActions: KeyboardActionsConfig,
        focusManager: FocusTarget,
        selectionBackgroundColor: Color,
    ) {
        // Callbacks and colour are overwritten on every call, so the latest values passed in are
        // the ones used.
        this.onValueChange = onValueChange
        this.selectionBackgroundColor = selectionBackgroundColor

        keyboardActionHandler.apply {
            this.keyboardActions = keyboardActions
            this.focusManager = focusManager
        }

        // Kept so onValueChangeWrapper can tell whether an edit changed the text.
        this.untransformedText = untransformedText

        val newTextDelegate =
            updateTextDelegate(
                current = textDelegate,
                text = visualText,
                style = textStyle,
                density = density,
                softWrap = softWrap,
                resourceLoader = fontFamilyResolver,
                placeholders = unnamed.emptyArrayList(),
            )
        // A different text delegate means the layout has to be computed again
        val oldTextDelegate = textDelegate
        textDelegate = newTextDelegate
        // Compared by identity: only a different instance sets the flag. This method never clears
        // it.
        if (oldTextDelegate !== newTextDelegate) {
            isRecomposeRequested = true
        }
    }

    internal var isHandleVisible: Boolean
        get() = handleVisibleState.value
        set(value) {
            handleVisibleState.value = value
        }

    private val handleVisibleState = mutableStateOf(false)

    internal var isToolbarVisible: Boolean
        get() = toolbarVisibleState.value
        set(value) {
            toolbarVisibleState.value = value
        }

    private val toolbarVisibleState = mutableStateOf(false)

    /**
     * Drag resets only when the new text differs from the last untransformed text, so a
     * cursor-only move keeps the drag state. Both selection ranges collapse to zero on every call,
     * then the caller's callback runs and the recompose scope is invalidated.
     */
    public val onValueChangeWrapper: (TextFieldValue) -> Unit = {
        val valueWithNewText = it
        val oldValue = untransformedText?.text
        if (valueWithNewText.text != oldValue) {
            dragState = DragState.None
        }
        selectionHandle = TextRange.Zero
        indicatorPosition = TextRange.Zero

        onValueChange(it)

        recomposeScope.invalidate()
    }
    /**
     * Forwards IME actions to the handler, which uses the keyboardActions and focusManager from
     * the latest update.
     */
    public val onImeAction: (ImeAction) -> Unit = { imeActionType ->
        keyboardActionHandler.runImeAction(imeActionType)
    }

    var selectionHandle: TextRange
        get() = selectionHandleState.value
        set(value) {
            selectionHandleState.value = value
        }

    private val selectionHandleState = mutableStateOf(TextRange.Zero)

    var indicatorPosition: TextRange
        get() = indicatorPositionState.value
        set(value) { indicatorPositionState.value = value }

    private val indicatorPositionState = mutableStateOf(TextRange.Zero)

    // True while either of the two ranges is not collapsed.
    val hasSelection: Boolean
        get() = !selectionHandle.collapsed || !indicatorPosition.collapsed

    var showMagnifier: Boolean
        get() = showMagnifierState.value
        set(value) { showMagnifierState.value = value }

    /**
     * The magnifier flag starts true, unlike the other flags, which start false.
     */
    private val showMagnifierState = mutableStateOf(true)
}

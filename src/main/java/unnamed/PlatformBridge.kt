/*
 * Declares lifecycle calls, plus connect, which hands over callbacks for edit-command batches and
 * IME actions, and update, which passes layout, text and cursor rectangles and a transform
 * callback.
 */
package unnamed

/**
 * Bridge between text editing and the platform's text input.
 */
@Internal
interface PlatformBridge {
    fun start()

    fun stop()

    fun release()

    fun reset()

    fun bind(rect: Rect2)

    fun connect(
        state: EditorState,
        value: EditorValue,
        onEditCommands: (List<EventHandler>) -> Unit,
        onImeAction: (EditorAction) -> Unit
    )

    fun update(
        state: EditorState,
        imeOptions: InputConfig,
        layoutResult: TextLayoutSnapshot,
        onTransform: (TransformMatrix) -> Unit,
        textRect: Rect2,
        cursorRect: Rect2
    )

    fun swap(newState: EditorState, newValue: EditorState)
}

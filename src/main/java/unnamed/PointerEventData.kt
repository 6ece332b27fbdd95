/*
 * Bundles pointer changes with an optional InternalPointerEvent. The init block fills buttons,
 * keyboard modifiers and eventType from that event's MotionEvent when there is one.
 */
package unnamed

import android.view.MotionEvent

/**
 * Data about a pointer event.
 */
class PointerEventData constructor(changes: List<PointerInputChange>, internalPointerEvent: InternalPointerEvent?) {
    public constructor(
        changes: List<PointerInputChange>
    ) : this(changes, null)
    public val changes: List<PointerInputChange>
    public val internalPointerEvent: InternalPointerEvent?
    val motionEvent: MotionEvent? get() = internalPointerEvent?.motionEvent

    // Read from the motion event once, when this object is created.
    public val buttons: Buttons
    public val keyboardModifiers: KeyboardModifiers
    /**
     * Unlike the other fields it is mutable, so it can be replaced after init sets the computed
     * value.
     */
    public var eventType: PointerEventType

    fun calculateEventType(): PointerEventType {
        // Use event type from the actual MotionEvent if this was generated from Android,
        // otherwise build the event type manually.
        if (motionEvent != null) {
            return when (motionEvent?.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN -> PointerEventType.Press
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_POINTER_UP -> PointerEventType.Release
                MotionEvent.ACTION_HOVER_MOVE,
                MotionEvent.ACTION_MOVE -> PointerEventType.Move
                MotionEvent.ACTION_HOVER_ENTER -> PointerEventType.Enter
                MotionEvent.ACTION_HOVER_EXIT -> PointerEventType.Exit
                MotionEvent.ACTION_SCROLL -> PointerEventType.Scroll
                else -> PointerEventType.Unknown
            }
        } else {
            // Changes are scanned in order, and the first one that is a release or a press decides
            // the type, with release checked first for each change; with no such change, including
            // an empty list, the type is Move.
            changes.forEach {
                if (it.isRelease()) {
                    return PointerEventType.Release
                } else if (it.isPress()) {
                    return PointerEventType.Press
                }
            }

            return PointerEventType.Move
        }
    }

    init {
        this.changes = changes
        this.internalPointerEvent = internalPointerEvent
        // Without a motion event, button state and meta state both fall back to 0.
        this.buttons = buttonsOf(motionEvent?.buttonState ?: 0)
        this.keyboardModifiers = keyboardModifiersOf(motionEvent?.metaState ?: 0)
        // This runs last because calculateEventType reads changes and motionEvent, which need the
        // fields assigned above.
        eventType = calculateEventType()
    }
}

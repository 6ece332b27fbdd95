/*
 * Turns raw pointer input events into per-pointer changes, hit-tests the layout tree under root to
 * build hit paths, and dispatches the changes through the HitPathTracker. The isProcessing flag
 * makes a reentrant call to processPointerEvent return a false result and makes cancel do nothing
 * while an event is being handled. reset only drops tracked hit paths, while cancel also clears
 * the event producer's state.
 */
package unnamed

internal class PointerInputHandler(private val root: LayoutNode) {
    private val pointerTracker = HitPathTracker(root.coordinates)
    private val eventProcessor = PointerEventProducer()
    /**
     * Reused hit-test buffer; it is cleared after each hit path is added, so the next change
     * starts from an empty buffer.
     */
    private val changeBuffer = HitTestResult()
    private var isProcessing = false

    fun reset() {
        pointerTracker.clear()
    }

    fun processPointerEvent(
        pointerEvent: PointerInputEvent,
        positionCalculator: PositionCalculator,
        isInBounds: Boolean
    ): ProcessResult {
        // A call made while an event is still being processed is ignored.
        if (isProcessing) {
            return ProcessResult(false, false)
        }

        try {
            isProcessing = true
            val internalEvent = eventProcessor.produce(pointerEvent, positionCalculator)

            // True when no change is pressed now and none was pressed before.
            var isHover = true
            val count = internalEvent.changes.size()
            for (index in 0 until count) {
                val change = internalEvent.changes.valueAt(index)
                // A single pressed or just-released change makes the whole event non-hover.
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }

            // Hit-test hovering pointers and pointers that just went down, and track their hit paths.
            val changeCount = internalEvent.changes.size()
            for (index in 0 until changeCount) {
                val change = internalEvent.changes.valueAt(index)
                // In a hover event every pointer is hit-tested; otherwise only pointers that went
                // down in this event are.
                if (isHover || change.changedToDown()) {
                    val isTouchEvent = change.type == PointerType.Touch
                    root.hitTest(change.position, changeBuffer, isTouchEvent)
                    if (!changeBuffer.isEmpty()) {
                        pointerTracker.addHitPath(change.id, changeBuffer, change.changedToDown())
                        changeBuffer.clear()
                    }
                }
            }
            // Runs before dispatch so the cleanup applies to this event's changes.
            pointerTracker.removeDetachedNodes()
            val result = pointerTracker.dispatchChanges(internalEvent, isInBounds)
            if (!internalEvent.suppressMovementConsumption) {
                val movedCount = internalEvent.changes.size()
                for (index in 0 until movedCount) {
                    val change = internalEvent.changes.valueAt(index)
                    // The second flag is true when any change both moved and was consumed; an
                    // event that suppresses movement consumption always reports false here.
                    if (change.positionChanged() && change.isConsumed) {
                        return ProcessResult(result, true)
                    }
                }
            }
            return ProcessResult(result, false)
        } finally {
            // Reset in finally so an exception from hit-testing or dispatch cannot leave every
            // later event ignored.
            isProcessing = false
        }
    }

    fun cancel() {
        if (!isProcessing) {
            eventProcessor.clear()
            pointerTracker.processCancel()
        }
    }
}

package unnamed

/**
 * Receives pointer positions while a selection is being dragged.
 */
interface DragSelectionHandler {
    fun startDragAt(downPosition: Long): Boolean

    fun endDrag()

    /**
     * Variants ending in WithAdjustment also receive an EdgeRouter with the position.
     */
    fun startDragAtWithAdjustment(
      downPosition: Long,
      adjustment: EdgeRouter,
    ): Boolean

    fun dragTo(dragPosition: Long): Boolean

    fun dragWithAdjustment(
      dragPosition: Long,
      adjustment: EdgeRouter,
    ): Boolean
}

package unnamed

/**
 * Counts consecutive clicks: 1 for a single click, 2 for a double, 3 for a triple, and so on.
 */
class ClickCounter(private val viewConfiguration: wdc) {

    var clickCount = 0
        private set

    private var previousClick: PointerClick? = null

    /**
     * Calculates the click count of a particular Click event based on the previous Click event.
     *
     * @param event The pointer event whose first change is the new Click.
     */
    fun updateClickCount(event: PointerEventData) {
        val previousClick = previousClick
        // The first change must be a PointerClick, or the cast throws.
        val newClick = event.changes[0] as PointerClick
        if (
            previousClick != null &&
                isWithinDoubleTapTimeout(previousClick, newClick) &&
                isWithinDoubleTapSlop(previousClick, newClick)
        ) {
            // The chain grows only when the new click is both close enough in time and within the
            // distance slop of the previous one. Otherwise it restarts at 1.
            clickCount++
        } else {
            clickCount = 1
        }
        // Stored even when the chain restarts, so the next click is always compared with the
        // latest one.
        this.previousClick = newClick
    }

    /**
     * Checks if the two given clicks are within the double-tap slop.
     *
     * @param previousClick The previous Click event
     * @param newClick The new Click event
     *
     * @return True iff the previous and new Click events are within the distance
     * toleration (determined by the view configuration).
     */
    private fun isWithinDoubleTapSlop(previousClick: PointerClick, newClick: PointerClick) =
        TapSlopUtils.isWithinDoubleTapSlop(viewConfiguration, previousClick, newClick)

    /**
     * Checks if the two given clicks are within the double-click timeout of the view configuration.
     *
     * @param previousClick The previous Click event
     * @param newClick The new Click event
     *
     * @return True iff the previous and new Click events are within the time toleration (determined
     * by the view configuration).
     */
    private fun isWithinDoubleTapTimeout(previousClick: PointerClick, newClick: PointerClick) =
        newClick.uptimeMillis - previousClick.uptimeMillis < viewConfiguration.a()
}

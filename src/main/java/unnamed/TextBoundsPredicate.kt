/*
 * Offers three ready-made predicates for testing text bounds against a rectangle, each backed by a
 * private check below.
 */
package unnamed

fun interface TextBoundsPredicate {
    fun test(textBounds: Rect2, rect: Rect2): Boolean

    companion object Predicates {
        val containsPredicate = TextBoundsPredicate { textBounds, rect ->
            contains(textBounds, rect)
        }

        val withinVisiblePredicate = TextBoundsPredicate { textBounds, rect ->
            isWithinVisibleBounds(textBounds, rect)
        }

        val overlapsPredicate = TextBoundsPredicate { textBounds, rect ->
            overlaps(textBounds, rect)
        }

        /**
         * containsPredicate passes whenever the two rectangles intersect, not only when one holds
         * the other.
         */
        private fun contains(textBounds: Rect2, rect: Rect2): Boolean {
            return textBounds.intersects(rect)
        }

        private fun isWithinVisibleBounds(textBounds: Rect2, rect: Rect2): Boolean {
            // An empty rect rejects everything. Otherwise all four edges of textBounds must lie
            // within rect, and edges that touch count as inside.
            return !rect.isEmpty &&
                    textBounds.left >= rect.left &&
                    textBounds.right <= rect.right &&
                    textBounds.top >= rect.top &&
                    textBounds.bottom <= rect.bottom
        }

        private fun overlaps(textBounds: Rect2, rect: Rect2): Boolean {
            // Only the center of textBounds is tested, so text that lies partly outside rect can
            // still pass.
            return rect.contains(textBounds.center)
        }
    }
}

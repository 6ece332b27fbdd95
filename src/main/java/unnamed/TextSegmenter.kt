package unnamed

import android.graphics.RectF
import android.text.SegmentFinder

object TextSegmenter {
    /**
     * Queries [layout] for the text range whose segments [inclusionStrategy] accepts inside [rectF].
     *
     * @param layout   The layout in which the segments are found
     * @param rectF      The bounds to intersect the segments with
     * @param granularity 1 for grapheme segments, any other value for word segments
     * @param inclusionStrategy Decides whether a segment's bounds belong to the range
     * @return The range found, or null if there is none
     */
    internal fun getSegmentRanges(
        layout: e6b,
        rectF: RectF,
        granularity: Int,
        inclusionStrategy: (rect1: RectF, rect2: RectF) -> Boolean
    ): IntArray? {
        // Granularity 1 selects grapheme segments. Every other value, 0 or negative included,
        // selects word segments.
        val segmentFinder: SegmentFinder =
            if (granularity == 1) {
                ms.a.a(onc(layout.G(), layout.I()))
            } else {
                nl.a()
                kl.a(ml.a(layout.G(), layout.H()))
            }
        // The lambda is adapted to the platform inclusion strategy. The result is a start and end
        // pair, or null when no segment in rectF is accepted.
        return layout.i().getRangeForRect(rectF, segmentFinder) { rect1, rect2 ->
            inclusionStrategy(rect1, rect2)
        }
    }
}

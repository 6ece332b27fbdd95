/*
 * Folds every pointer change of the event into one offset, starting from a fixed value, then
 * builds the result from that offset and the negation of K0 applied to 64 dp.
 */
package unnamed

object CentroidOffsetCalculator : CentroidCalculator {
    override fun Density.calculateCentroid(
        event: PointerEventData,
        bounds: Long,
    ): Long {
        var centroid = Offset.d(Offset.b.c())
        for (change in event.getChanges()) {
            centroid = Offset.d(Offset.r(centroid.v(), change.m()))
        }

        val yOffset = -K0(Dp.h(64))
        return Offset.s(centroid.v(), yOffset)
    }
}

package unnamed

import kotlin.math.abs

interface OffsetCalculator {
    fun calculateOffset(offset: Float, size: Float, containerSize: Float): Float =
        defaultOffset(offset, size, containerSize)

    val spec: ValueConverter<Float>
        get() = ZeroSpec

    companion object {
        /** The [ValueConverter] that [spec] returns by default. */
        val ZeroSpec: ValueConverter<Float> = EqualityFactory.createSpec<Float>()

        /** An [OffsetCalculator] that keeps the default [calculateOffset] and [spec]. */
        val None: OffsetCalculator = object : OffsetCalculator {}

        /**
         * Returns 0 when the item lies fully inside the container or spans past both of its ends,
         * otherwise whichever of the start or end distance is smaller.
         */
        fun defaultOffset(offset: Float, size: Float, containerSize: Float): Float {
            val requestedOffsetEnd = offset + size
            return when {
                offset >= 0 && requestedOffsetEnd <= containerSize -> 0f
                // The item overhangs both ends, so no single shift can bring it fully inside; it
                // is left as is.
                offset < 0 && requestedOffsetEnd > containerSize -> 0f
                else -> {
                    val prevEndOffDistance = abs(offset)
                    val targetEndOffDistance = abs(requestedOffsetEnd - containerSize)
                    // Returns the smaller of the two distances, and a tie picks the end. E.g.
                    // offset 80, size 50, container 100: distances 80 and 30, so it returns 30.
                    if (prevEndOffDistance < targetEndOffDistance) {
                        offset // initial is closer
                    } else {
                        requestedOffsetEnd - containerSize // final focused to end
                    }
                }
            }
        }
    }
}

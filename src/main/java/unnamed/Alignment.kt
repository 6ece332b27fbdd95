package unnamed

/**
 * Aligns on both axes at once. Horizontal and Vertical below each align a single axis using plain
 * Int sizes.
 */
interface Alignment {
    /**
     * Aligns the given [size] within a given [space], to a pixel position within the space.
     *
     * @param size The size to align.
     * @param space The space to align within.
     * @param layoutDirection The layout direction
     */
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    /**
     * A bias of -1 means the start or top edge, 0 means center, and 1 means the end or bottom
     * edge. The first BiasAlignment argument is horizontal and the second is vertical.
     */
    companion object {
        /**
         * Represents a standard alignment at the top start.
         */
        val TopStart: Alignment = BiasAlignment(-1f, -1f)

        /**
         * Represents a standard alignment at the top center.
         */
        val TopCenter: Alignment = BiasAlignment(0f, -1f)

        /**
         * Represents a standard alignment at the top end.
         */
        val TopEnd: Alignment = BiasAlignment(1f, -1f)

        /**
         * Represents a standard alignment at the center start.
         */
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)

        /**
         * Represents a standard alignment at the center.
         */
        val Center: Alignment = BiasAlignment(0f, 0f)

        /**
         * Represents a standard alignment at the center end.
         */
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)

        /**
         * Represents a standard alignment at the bottom start.
         */
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)

        /**
         * Represents a standard alignment at the bottom center.
         */
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)

        /**
         * Represents a standard alignment at the bottom end.
         */
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)

        /**
         * Represents a standard vertical alignment at the top.
         */
        val Top: Vertical = BiasAlignment.Vertical(-1f)

        /**
         * Represents a standard vertical alignment at the center.
         */
        val CenterVertically: Vertical = BiasAlignment.Vertical(0f)

        /**
         * Represents a standard vertical alignment at the bottom.
         */
        val Bottom: Vertical = BiasAlignment.Vertical(1f)

        /**
         * Represents a standard horizontal alignment at the start.
         */
        val Start: Horizontal = BiasAlignment.Horizontal(-1f)

        /**
         * Represents a standard horizontal alignment at the center.
         */
        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)

        /**
         * Represents a standard horizontal alignment at the end.
         */
        val End: Horizontal = BiasAlignment.Horizontal(1f)
    }

    /**
     * Interface to align the horizontal side of a layout.
     */
    interface Horizontal {
        /**
         * Calculates a position of [size] relative to its [space] accounting for layout
         * direction. The return value represents the difference between start corner of
         * the space and the content.
         */
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    /**
     * Interface to align the vertical side of a layout.
     */
    interface Vertical {
        /**
         * Calculates a position of [size] relative to its [space]. The return value represents the
         * difference between start corner of the space and the content.
         */
        fun align(size: Int, space: Int): Int
    }
}

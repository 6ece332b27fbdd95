package unnamed

/**
 * Provides the position of a given alignment line.
 */
internal interface AlignmentLineProvider {
    /**
     * Returns the position of the given alignmentLine as an Int.
     */
    fun getAlignmentLinePosition(alignmentLine: Combiner): Int
}

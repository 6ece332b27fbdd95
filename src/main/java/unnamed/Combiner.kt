package unnamed

/**
 * Holds the function used to merge two integer values.
 */
internal sealed class Combiner(val merger: (Int, Int) -> Int) {

    /**
     * An empty companion lets extensions be declared on Combiner.Companion.
     */
    companion object
}

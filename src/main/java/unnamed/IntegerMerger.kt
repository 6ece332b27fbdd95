/*
 * Specializes Combiner to Int, passing the two-argument merge function through unchanged.
 */
package unnamed

internal class IntegerMerger(merger: (Int, Int) -> Int) : Combiner<Int>(merger)

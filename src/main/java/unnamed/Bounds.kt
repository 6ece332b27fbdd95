/*
 * Describes a range by comparable min and max, plus an emptiness check.
 */
package unnamed

internal interface Bounds<T : Comparable<T>> {
    val min: T
    val max: T

    fun isEmpty(): Boolean
}

/*
 * Wraps a Long without boxing, and LongValues handles both its text form and its ordering.
 */
package unnamed

@JvmInline
internal value class Timestamp(val value: Long) : Comparable<Timestamp> {

    companion object

    override fun toString(): String = LongValues.format(value)

    override fun compareTo(other: Timestamp) = LongValues.compare(value, other.value)
}

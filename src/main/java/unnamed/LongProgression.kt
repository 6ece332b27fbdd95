/*
 * An iterable run of Long values from first to last in fixed steps, with the arguments checked
 * once at construction.
 */
package unnamed

open class LongProgression(
	start: Long,
	endInclusive: Long,
	step: Long
) : Iterable<Long> {

	init {
		// A zero step would make no progress, so it is rejected before any field is set.
		require(step != 0.toLong(), { "Step must be non-zero." })
		require(
			step != Long.MIN_VALUE,
			{ "Step must be greater than Long.MIN_VALUE to avoid overflow on negation." }
		)
	}

	val first: Long = start
	// The last value actually reached when stepping from start.
	val last: Long = getProgressionLastElement(start.toLong(), endInclusive.toLong(), step.toLong())
	val step: Long = step

	override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

	companion object
}

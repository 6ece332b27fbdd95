/*
 * Keeps validated non-negative index intervals in insertion order and reports the lowest start and
 * highest end across them. Duplicates are allowed, and removal matches by data-class equality, so
 * any Interval with the same bounds counts as the same one.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf

class IntervalSet {
    private val intervals = mutableVectorOf<Interval>()

    data class Interval(
        val start: Int,
        val end: Int
    ) {
        init {
            require(start >= 0) { "negative start index" }
            // Equal bounds pass this check, so a zero-length interval such as (3, 3) is valid.
            require(end >= start) { "end index greater than start" }
        }
    }

    fun addInterval(start: Int, end: Int): Interval {
        val interval = Interval(start, end)
        this.intervals += interval
        return interval
    }

    fun isEmpty(): Boolean = this.intervals.isEmpty()

    // Throws if there are no intervals
    fun getMaxIndex(): Int {
        // Seeding from the first interval is what throws on an empty set; the loop then revisits
        // that first interval without effect.
        var maxIndex = intervals.first().end
        intervals.forEach {
            if (it.end > maxIndex) {
                maxIndex = it.end
            }
        }
        return maxIndex
    }

    // Throws if there are no intervals
    fun getMinIndex(): Int {
        var minIndex = intervals.first().start
        intervals.forEach {
            if (it.start < minIndex) {
                minIndex = it.start
            }
        }
        // Interval's init already rejects negative starts, so this holds for every stored
        // interval.
        require(minIndex >= 0) { "negative minIndex" }
        return minIndex
    }

    fun removeInterval(interval: Interval) {
        intervals -= interval
    }
}

/*
 * Walks integers from first toward last by a fixed step, handing out last exactly once before
 * stopping.
 */
package unnamed

import java.util.NoSuchElementException

class IntRangeIterator(first: Int, last: Int, step: Int) : IntIterator() {
    @JvmField
    val finalElement: Int
    @JvmField
    var hasNext: Boolean
    @JvmField
    val step: Int
    @JvmField
    var next: Int

    init {
        this.finalElement = last
        // A positive step needs first <= last, otherwise first >= last; e.g. first 5, last 1, step
        // 1 starts empty.
        this.hasNext = if (step > 0) {
            if (first > last) {
                false
            } else {
                true
            }
        } else if (first < last) {
            false
        } else {
            true
        }
        this.step = step
        this.next = if (this.hasNext) first else finalElement
    }

    public override fun nextInt(): Int {
        val value = this.next
        // Reaching finalElement ends iteration; e.g. first 1, last 7, step 3 yields 1, 4, 7.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false
            } else {
                throw NoSuchElementException()
            }
        } else {
            this.next = this.step + value
        }
        return value
    }

    public override fun hasNext(): Boolean {
        return this.hasNext
    }
}

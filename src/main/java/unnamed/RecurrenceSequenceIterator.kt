/*
 * Adapts a RecurrenceSetIterator to Kotlin's Iterator<Long>, so its occurrence timestamps can feed
 * sequence operations such as take and map.
 */
package unnamed

import org.dmfs.rfc5545.recurrenceset.RecurrenceSetIterator

/**
 * Iterator<Long> over the occurrences of a RecurrenceSetIterator.
 */
class RecurrenceSequenceIterator(val sequence: RecurrenceSetIterator) : Iterator<Long> {
    override fun next(): Long {
        return sequence.next()
    }

    override fun hasNext(): Boolean {
        return sequence.hasNext()
    }
}

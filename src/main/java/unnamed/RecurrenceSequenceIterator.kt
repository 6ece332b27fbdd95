package unnamed

import org.dmfs.rfc5545.recurrenceset.RecurrenceSetIterator as RecurrenceSequence

/**
 * Iterator<Long> over the occurrences of a RecurrenceSequence.
 */
class RecurrenceSequenceIterator(val sequence: RecurrenceSequence) : Iterator<Long> {
    /**
     * This shares position with the wrapped sequence; each call advances it.
     */
    override fun next(): Long {
        return sequence.next()
    }

    override fun hasNext(): Boolean {
        return sequence.hasNext()
    }
}

/*
 * Holds a fixed number of slots, one segment's worth, in an atomic array. When a slot is
 * cancelled, it is overwritten with the cancelled symbol and onSlotCleaned is reported.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    override val maxSlots get() = SemaphoreSymbols.segmentSize()
    val slots = AtomicReferenceArray<Any?>(SemaphoreSymbols.segmentSize())

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        slots.set(index, SemaphoreSymbols.cancelledSymbol())
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}

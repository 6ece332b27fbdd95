/*
 * One block of SEGMENT_SIZE slots in a channel's linked segments, each slot holding an element and
 * a state word in one atomic array. Elements are written with lazySet, while states change through
 * set, CAS or getAndSet. When a waiting sender or receiver is cancelled, onCancellation moves its
 * slot to an interrupted state and clears the element. It then reports receiver slots to the
 * channel and passes a sender's element to the undelivered-element handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, @JvmField val channel: ChannelCore<E>?, pointers: Int) : Segment2<ChannelSegment<E>>(id, prev, pointers) {
    /**
     * Slot i keeps its element at 2*i and its state at 2*i+1, so slot 3 uses cells 6 and 7.
     */
    val cells = AtomicReferenceArray<Any>(SEGMENT_SIZE * 2)

    // Fails when the segment has no channel.
    val requiredChannel: ChannelCore<E>
        get() = channel!!

    override fun getNumberOfSlots(): Int = SEGMENT_SIZE

    @Suppress("NOTHING_TO_INLINE")
    inline fun setElement(index: Int, element: E?) {
        setElementLazy(index, element)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun setElementLazy(index: Int, value: E?) {
        // lazySet is an ordered store without a full memory fence.
        cells.lazySet(index * 2, value)
    }

    @Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
    inline fun getElement(index: Int): E = cells[index * 2] as E

    @Suppress("NOTHING_TO_INLINE")
    inline fun getState(index: Int): Any? = cells[index * 2 + 1]

    @Suppress("NOTHING_TO_INLINE")
    inline fun setState(index: Int, value: Any?) {
        cells[index * 2 + 1] = value
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun casState(index: Int, from: Any?, to: Any?): Boolean = cells.compareAndSet(index * 2 + 1, from, to)

    @Suppress("NOTHING_TO_INLINE")
    inline fun getAndSetState(index: Int, update: Any?): Any? = cells.getAndSet(index * 2 + 1, update)

    // Retrieves an element from the cell and clears the cell.
    @Suppress("NOTHING_TO_INLINE")
    inline fun retrieveElement(index: Int): E? {
        val element = getElement(index)
        clearElement(index)
        return element
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun clearElement(index: Int) {
        setElementLazy(index, null)
    }

    // Reports a cancelled receiver's global index to the channel, then marks the slot as cleaned.
    fun onSlotCleaned(index: Int, resumed: Boolean) {
        if (resumed) {
            // Turns the local slot into the channel-wide index, so segment 3, slot 5 gives 3 *
            // SEGMENT_SIZE + 5.
            requiredChannel.onCancelledRequest(id * SEGMENT_SIZE + index)
        }
        onSlotCleaned()
    }

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Sender cancellations arrive with the index shifted by SEGMENT_SIZE, so SEGMENT_SIZE + 4
        // means the sender in cell 4.
        val isSender = index >= SEGMENT_SIZE
        val cellIndex = if (isSender) index - SEGMENT_SIZE else index
        val element = getElement(cellIndex) // Read the element before the state changes
        var loopState = getState(cellIndex)
        while (true) {
            when (loopState) {
                is WaiterEB, is SelectInstance<*> -> {
                    // Only the thread whose CAS wins clears and reports the slot. A failed CAS
                    // falls through to read the new state and loop.
                    if (casState(cellIndex, loopState, if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                        clearElement(cellIndex)
                        onSlotCleaned(cellIndex, resumed = !isSender) // Notify the channel.
                        if (isSender) {
                            requiredChannel.onUndeliveredElement?.callUndeliveredHandler(element, context)
                        }
                        return
                    }
                }
                // Already interrupted: the element is cleared and a sender's handler still runs,
                // but the slot is not reported to the channel again.
                INTERRUPTED_SEND, INTERRUPTED_RCV -> {
                    clearElement(cellIndex)
                    if (isSender) {
                        requiredChannel.onUndeliveredElement?.callUndeliveredHandler(element, context)
                    }
                    return
                }
                STATE_IDLE, STATE_DONE -> {
                    // The cell is being updated concurrently; read its state again.
                }
                STATE_CLOSED, STATE_DROPPED -> return
                STATE_TERMINATED -> return
                else -> error("unexpected state: $loopState")
            }
            loopState = getState(cellIndex)
        }
    }
}

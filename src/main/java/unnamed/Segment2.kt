package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

/**
 * A node of a linked list whose state word keeps the number of cleaned slots
 * in the lower 16 bits and the number of pointers to the segment above them.
 */
internal abstract class Segment2<S : Segment2<S>>(
    @JvmField val segmentId: Long,
    prev: S?,
    pointers: Int,
) : zt1<S>(prev), bp7 {

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    /**
     * Adds a pointer unless the segment is already removed.
     * Returns `true` if the pointer was added, `false` otherwise.
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val cur = cleanedAndPointersUpdater.get(this)
            // All slots cleaned with no pointers counts as removed, so it is not revived; a lost
            // race rereads.
            if (cur == maxSlots() && !i()) return false
            if (cleanedAndPointersUpdater.compareAndSet(this, cur, cur + (1 shl POINTERS_SHIFT))) return true
        }
    }

    /**
     * Starts with zero cleaned slots and the given pointer count shifted above bit 16.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl POINTERS_SHIFT

    /**
     * Removes a pointer from the segment.
     * Returns `true` if the segment becomes removed as a result.
     */
    fun tryDecrementPointers(): Boolean {
        // With maxSlots 32, one pointer and 32 cleaned is 65568; dropping the pointer leaves 32.
        return cleanedAndPointersUpdater.addAndGet(this, -(1 shl POINTERS_SHIFT)) == maxSlots() && !i()
    }

    /**
     * Counts one more cleaned slot; once all slots are cleaned and no pointers remain, [k] is invoked.
     */
    fun incrementCleanedSlots() {
        // The cleaned count lives in the low 16 bits, so maxSlots must stay below 65536 or it
        // carries into pointers.
        val cur = cleanedAndPointersUpdater.incrementAndGet(this)
        if (cur == maxSlots())  {
            k()
        }
    }

    override val isRemoved: Boolean
        get() = cleanedAndPointersUpdater.get(this) == maxSlots() && !i()

    abstract fun maxSlots(): Int

    companion object {
        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment2<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Segment2::class.java, "cleanedAndPointers")
    }
}

private const val POINTERS_SHIFT = 16

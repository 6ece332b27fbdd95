package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A collection of unused segments, necessary to avoid GC churn and zero-fill.
 * This pool is a thread-safe static singleton.
 */
internal object SegmentPool {
    /** The maximum number of bytes to pool.  */
    const val MAX_SIZE: Int = 64 * 1024 // 64 KiB.

    /** Sentinel placed in a bucket while a thread is working on that bucket's list.  */
    val EMPTY: Segment = Segment(ByteArray(0), 0, 0, false, false)

    /**
     * Rounds processors * 2 - 1 down to a power of two so the thread ID can be masked into a
     * bucket index. For example, 4 processors give 7, which becomes 4 buckets.
     */
    private val hashBucketCount = Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1
    )

    /** One list of pooled segments per bucket; a thread picks its bucket by its ID.  */
    private val hashBuckets = Array<AtomicReference<Segment?>>(hashBucketCount) {
        AtomicReference<Segment?>()
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return  // This segment cannot be recycled.

        val bucket = hashBucket
        // Swapping in EMPTY claims the bucket, so every path below must store a real list back.
        val oldFirst = bucket.getAndSet(EMPTY)
        if (oldFirst === EMPTY) return  // Another thread holds this bucket.

        // The head's limit holds the total bytes pooled in this bucket, not that segment's data
        // end.
        val byteCount = if (oldFirst != null) oldFirst.limit else 0
        if (byteCount >= MAX_SIZE) {
            bucket.set(oldFirst) // Put the list back unchanged.
            return  // Pool is full.
        }

        segment.next = oldFirst
        segment.pos = 0
        // Each pooled segment adds 8192 bytes to the running total. For example, a head at 16384
        // makes this one 24576.
        segment.limit = byteCount + 8192
        bucket.set(segment)
    }

    /**
     * Returns a new or reused segment.
     *
     * @return an empty segment from the pool. If no segments are immediately available a new segment
     *     will be allocated.
     */
    @JvmStatic
    fun take(): Segment {
        val bucket = hashBucket
        val first = bucket.getAndSet(EMPTY)
        if (first === EMPTY) {
            // We didn't acquire the bucket. Allocate without hoarding.
            return Segment()
        } else if (first == null) {
            // We acquired an empty bucket.
            bucket.set(null)
            return Segment()
        } else {
            // We acquired a bucket with segments. Take the head.
            bucket.set(first.next)
            // Clears the pool link and the pooled byte total so the caller gets an unlinked, empty
            // segment.
            first.next = null
            first.limit = 0
            return first
        }
    }

    private val hashBucket: AtomicReference<Segment?>
        get() {
            // Get a value in [0..N) by using the current thread's ID, assuming that allocating and
            // recycling are usually done on the same thread. If this assumption fails, we fall back
            // on test-and-set contention! (Or we might get unlucky and have two threads on the same
            // bucket.)
            val i = (Thread.currentThread().id and (hashBucketCount - 1).toLong()).toInt()
            return hashBuckets[i]
        }
}

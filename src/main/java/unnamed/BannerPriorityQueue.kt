package unnamed

import java.util.PriorityQueue

/** A queue of distinct items whose head is the one with the lowest [priority]. */
class BannerPriorityQueue<T>(priority: (T) -> Int) {
    private val queue = PriorityQueue<T>(compareBy(priority))

    /** Adds the item unless it is queued already. */
    fun add(item: T) {
        if (item !in queue) queue.add(item)
    }

    fun remove(item: T) {
        queue.remove(item)
    }

    fun peek(): T? = queue.peek()
}

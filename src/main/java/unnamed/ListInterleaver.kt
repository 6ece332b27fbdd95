package unnamed

/** Merges lists by taking turns. */
object ListInterleaver {
    /**
     * [step] items from each list in turn until all are used up: lists [a1, a2, a3] and [b1] with
     * step 1 give [a1, b1, a2, a3].
     */
    fun <T> interleave(lists: List<List<T>>, step: Int): List<T> {
        val result = ArrayList<T>(lists.sumOf { it.size })
        var offset = 0
        while (result.size < lists.sumOf { it.size }) {
            lists.forEach { list -> result.addAll(list.drop(offset).take(step)) }
            offset += step
        }
        return result
    }
}

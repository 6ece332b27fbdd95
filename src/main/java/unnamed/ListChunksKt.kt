/*
 * List helpers that split items into batches by weight or by size, interleave the chunks of
 * several lists, and run per-chunk work as RxJava Singles whose results are merged into one
 * emission.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * An item whose weight alone exceeds maxWeight still gets its own batch: weights 3, 4, 2 with
 * maxWeight 5 give [3], [4], [2].
 */
fun <T> List<T>.chunkByWeight(maxWeight: Int, weight: (T) -> Int): List<List<T>> {
    val lists = mutableListOf<MutableList<T>>()
    var list = mutableListOf<T>()
    var batchWeight = 0
    this.forEach {
        val iWeight = weight(it)
        batchWeight += iWeight
        if (batchWeight > maxWeight) {
            lists.add(list)
            list = mutableListOf(it)
            batchWeight = iWeight
        } else {
            list.add(it)
        }
    }
    lists.add(list)
    // Drops the empty batch that is added when the very first item overflows, and yields an empty
    // result for an empty list.
    return lists.filter { it.isNotEmpty() }
}

/**
 * Groups chunks by position with a stable sort: [a, b, c] and [d] with size 2 become a, b, d, c.
 */
fun <T> List<List<T>>.interleaveSorted(size: Int): List<T> {
    return this
        .flatMap { list -> list.chunked(size).mapIndexed { index, chunk -> index to chunk } }
        .sortedBy { (index, _) -> index }
        .flatMap { (_, list) -> list }
}

fun <T> List<T>.forEachChunk(size: Int, op: (List<T>) -> Unit) =
    chunked(size).forEach(op)

/**
 * Single.merge emits in completion order, so the flattened results need not follow the input
 * order.
 */
fun <T, R> List<T>.mapChunksToSequence(size: Int, op: (List<T>) -> Single<List<R>>): Observable<List<R>> =
    this
        .chunked(size)
        .map(op)
        .let { Single.merge(it).toList() }
        .map { it.flatten() }
        .toObservable()

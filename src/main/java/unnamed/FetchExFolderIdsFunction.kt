/*
 * Pairs the held sieve with the folder id list it receives, so both travel downstream together.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FetchExFolderIdsFunction(
    private val search: ThreadSieve
) : Lambda<Pair<ThreadSieve, List<Int>>>(1), Function1<List<Int>, Pair<ThreadSieve, List<Int>>> {
    override fun invoke(exFolderIds: List<Int>): Pair<ThreadSieve, List<Int>> {
        return search to exFolderIds
    }
}

/*
 * Returns a view of Dispatchers.IO that runs at most threadCount tasks at once on IO's threads.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CoroutineDispatcher

@OptIn(ExperimentalCoroutinesApi::class)
fun Dispatchers.createDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher {
    return Dispatchers.IO.limitedParallelism(threadCount)
}

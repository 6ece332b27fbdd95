/*
 * Collects deferred results through AwaitAll, and an empty array returns emptyList directly.
 */
package unnamed

object DeferredAwaiter {
  public suspend fun <T> awaitAll(deferreds: Array<out Deferred<T>>): List<T> =
    if (deferreds.isEmpty()) emptyList() else AwaitAll(deferreds).await()
}

/*
 * Wraps the given coroutine context as a CoroutineScope and names that context in its string form.
 */
package unnamed

internal class ContextScope(coroutineContext: CoroutineContext) : CoroutineScope {

    override val coroutineContext: CoroutineContext =
        coroutineContext

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

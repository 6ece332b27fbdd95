/*
 * Installs and restores coroutine thread-local state: updateThreadContext counts
 * ThreadContextElements, then returns a marker for none, a lone element's old state, or a
 * ThreadState of every element's old state, which restoreThreadContext takes back.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = ThreadSymbol("NO_THREAD_ELEMENTS")

@JvmField
val countAccumulator = CountAccumulator

@JvmField
val findFirstElement = FirstElementFinder

@JvmField
val updateStateElement = StateUpdater

public fun restoreThreadContext(
    context: CoroutineContext,
    oldState: Any?
)
{
    // The marker means nothing was installed, so there is nothing to undo.
    if (oldState === NO_THREAD_ELEMENTS) {
        return
    }
    // A value that is not a ThreadState came from the single-element case, so the lone element is
    // found again with findFirstElement and restores it.
    when (oldState) {
        is ThreadState -> oldState
            .restore(context)
        else -> (context.fold(null, findFirstElement) as ThreadContextElement<Any?>).restoreThreadContext(
            context,
            oldState
        )
    }
}

val CoroutineContext.threadContextElements

    get() = this.fold(0, countAccumulator)!!

@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.updateThreadContext(
    countOrElement: Any?
): Any?
{
    // Callers may pass a precomputed count or element to avoid folding the context again.
    val value = (countOrElement
        ?: threadContextElements)!!

    return when {
        value === 0 -> NO_THREAD_ELEMENTS
        // Three elements, for example, give ThreadState(this, 3), filled by one append per
        // element.
        value is Int -> fold(ThreadState(this, value), updateStateElement)
        else -> (value as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

/*
 * Fold step that, for each ThreadContextElement, applies its thread context and records the
 * element with its returned old state in the ThreadState; other elements pass through.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object StateUpdater : 
    Lambda<ThreadState>(2), 
    Function2<ThreadState, CoroutineContext.Element, ThreadState> 
{
    final override fun invoke(
        result: ThreadState,
        element: CoroutineContext.Element
    ): ThreadState
    {
        return when (element) {
            is ThreadContextElement<*> -> {
                // The appended old state is what restoring later needs, so it is stored beside its
                // element.
                result.append(element, element.updateThreadContext(result.context))
                result
            }
            else -> result
        }
    }
}

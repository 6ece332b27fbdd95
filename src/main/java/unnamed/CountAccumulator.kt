/*
 * Fold step that counts ThreadContextElements in a coroutine context, starting from 0: the first
 * one replaces 0 with the element itself, a second turns that into 2, and each later one adds 1.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object CountAccumulator : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?>
{
    final override fun invoke(
        countOrElement: Any?,
        element: CoroutineContext.Element
    ): Any?
    {
        val e = element
        return (if (e is ThreadContextElement<*>) {
            (if (countOrElement is Int) countOrElement else 1)
                .takeUnless { it == 0 }
                ?.inc() ?: e
        }
        else {
            // Any other element leaves the accumulator unchanged.
            countOrElement
        })
    }
}

/*
 * Fold step that finds the first ThreadContextElement in a context: a non-null found value is
 * always kept, otherwise the current element is taken if it is a ThreadContextElement, else null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object FirstElementFinder : 
    Lambda<ThreadContextElement<*>?>(2),
    Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> 
{
    override fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? =
        found ?:
        element
            .takeIf { it is ThreadContextElement<*> }
                as ThreadContextElement<*>?
}

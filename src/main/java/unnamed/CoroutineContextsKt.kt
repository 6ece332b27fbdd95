/*
 * Combines coroutine contexts while giving CopyableThreadContextElement entries special treatment,
 * and finds the caller frame whose thread-local state must be restored. foldContexts does the
 * combining, and both mergeAddedContext and newChildContext route through it. mergeAddedContext
 * does not copy elements for a child, while newChildContext does and also adds a default
 * dispatcher. updateThreadContext uses findCopyableCaller to locate that frame and restores its
 * state with the old value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Combines [originalContext] with [appendContext], copying or merging copyable thread
 * context elements. With [isNewCoroutine], elements are copied for the child coroutine.
 */
fun foldContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean,
): CoroutineContext {
    val originalHasCopyable = originalContext.hasCopyableElements()
    val appendHasCopyable = appendContext.hasCopyableElements()
    // When neither side holds a copyable element, plain plus is enough, and elements on the right
    // replace those with the same key.
    if (!originalHasCopyable && !appendHasCopyable) {
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) {
            result + element
        } else {
            // A copyable with the same key in the appended context is merged into this element and
            // removed from the leftovers, so it is not added a second time.
            val overwritingElement = leftoverContext[element.key]
            if (overwritingElement == null) {
                result + if (isNewCoroutine) element.copyForChild() else element
            } else {
                leftoverContext = leftoverContext.minusKey(element.key)
                result + element.mergeForChild(overwritingElement)
            }
        }
    }
    // Copyables that exist only in the appended context are always copied for the child, whatever
    // isNewCoroutine says.
    if (appendHasCopyable) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) {
                result + element.copyForChild()
            } else {
                result + element
            }
        }
    }
    return folded + leftoverContext
}

/**
 * Always null, for any context.
 */
val CoroutineContext.coroutineName: String?
    get() = null

fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }

fun CoroutineContext.mergeAddedContext(addedContext: CoroutineContext): CoroutineContext {
    if (!addedContext.hasCopyableElements()) {
        return this + addedContext
    }
    return foldContexts(this, addedContext, false)
}

/**
 * Builds the context for a new coroutine in this scope, falling back to
 * [Dispatchers.Default] when no dispatcher is present.
 */
fun CoroutineScope.newChildContext(context: CoroutineContext): CoroutineContext {
    val combined = foldContexts(this.coroutineContext, context, true)
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) {
        combined + Dispatchers.Default
    } else {
        combined
    }
}

fun CoroutineStackFrame.findCopyableCaller(): ThreadLocalState<*>? {
    var frame: CoroutineStackFrame = this
    while (true) {
        // The starting frame is checked only against ContinuationMarker; the search returns the
        // first ThreadLocalState found above it.
        if (frame is ContinuationMarker) return null
        frame = frame.callerFrame ?: return null
        if (frame is ThreadLocalState<*>) return frame
    }
}

fun Continuation<*>.updateThreadContext(
    context: CoroutineContext,
    oldValue: Any?,
): ThreadLocalState<*>? {
    if (this !is CoroutineStackFrame) return null
    // Without an UndispatchedKey element, nothing is searched or restored.
    if (context[UndispatchedKey] == null) return null

    val caller = findCopyableCaller()
    caller?.restoreState(context, oldValue)
    return caller
}

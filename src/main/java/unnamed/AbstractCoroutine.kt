package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutine<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobSupport(active), Job, Continuation<T>, CoroutineScope {

    final override val context: CoroutineContext

    /**
     * The coroutine attaches to the parent job before building its context. Adding this replaces
     * the parent's Job element, so children see this coroutine as their job.
     */
    init {
        if (initParentJob) initParentJob(parentContext[Job])
        context = parentContext + this
    }

    final override fun handleOnCompletionException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    override fun nameString(): String {
        val coroutineName = context.coroutineName ?: return super.nameString()
        return "\"$coroutineName\":${super.nameString()}"
    }

    /**
     * Dispatches the final state to [onCancellationResult] or [onSuccess].
     */
    final override fun onCompletionInternal(state: Any?) {
        // Any state that is not CompletedExceptionally, null included, is cast unchecked to T.
        when (state) {
            is CompletedExceptionally -> onCancellationResult(state.cause, state.handled)
            else -> onSuccess(state as T)
        }
    }

    /**
     * Invoked when this coroutine completed exceptionally with [cause];
     * [handled] tells whether the exception was already handled.
     */
    open fun onCancellationResult(cause: Throwable, handled: Boolean) {}

    /**
     * Invoked when this coroutine completed with [value].
     */
    open fun onSuccess(value: T) {}

    override val coroutineContext: CoroutineContext
        get() = context

    override val isActive: Boolean get() = super.isActive

    /**
     * Starts this coroutine with the given [block] and [start] strategy.
     */
    public fun <R> startCoroutine(start: CoroutineStart, receiver: R, block: suspend R.() -> T) =
        start(block, receiver, this)

    override fun cancellationExceptionMessage(): String = "$classSimpleName was cancelled"

    final override fun resumeWith(result: Result<T>) {
        when (val newState = makeCompletingOnce(result.toState())) {
            // Children are still running, so onResumed is not called on this resume.
            COMPLETING_WAITING_CHILDREN -> return
            else -> onResumed(newState)
        }
    }

    /**
     * Invoked with the new state after this coroutine was resumed.
     */
    open fun onResumed(state: Any?) = afterCompletion(state)
}

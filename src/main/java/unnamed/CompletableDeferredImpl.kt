/*
 * A deferred value that starts active and attaches to an optional parent job. It finishes by
 * moving the job to a value or to a failure.
 */
package unnamed

internal class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(active = true), CompletableDeferred<T> {
    init {
        initParentJob(parent)
    }

    override val onCancelComplete: Boolean
        get() = true

    override fun complete(value: T): Boolean = makeCompleting(value)

    /**
     * The exception is wrapped so the job state can tell a failure apart from a normal value.
     */
    override fun completeExceptionally(exception: Throwable): Boolean =
        makeCompleting(CompletedExceptionally(exception))

    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T
}

package unnamed

internal val CallContextKey = n52("call-context")

val ClientConfigKey = m40<h15<*>>("client-config")

internal fun u25.checkNoReservedNames() = requireNoReservedNames()

internal suspend fun i15.createCallContext(parentJob: go5): c52 {
    val callContextJob = qo5.a(parentJob)

    // The call context reuses this client's context, with the new job and CallContextKey added.
    val callContext = this.coroutineContext + callContextJob + CallContextKey
    // Tie the call job to the job of the calling coroutine, if there is one
    val requestJob = kotlin.coroutines.coroutineContext[go5.k1]
    if (requestJob != null) {
        // onCancelling = true makes the handler run as soon as the calling job starts cancelling,
        // not after it completes.
        callContextJob.S(
            requestJob.d(onCancelling = true, handler = dac(callContextJob))
                .let(::cac),
        )
    }

    return callContext
}

/**
 * Check that there are no conflicts with reserved header names.
 */
internal fun u25.requireNoReservedNames() {
    val reserved =
        e()
            .names()
            .mapNotNull { normalizedName ->
                normalizedName.takeIf { it in c25.a.o() }
            }
    // Every reserved name found is reported in one exception. No headers means nothing is thrown.
    if (reserved.isNotEmpty()) {
        throw n2c(reserved.toString())
    }
}

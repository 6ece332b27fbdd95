package unnamed

/**
 * Wraps the given [exception] in a failure value.
 */
fun failure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Throws the exception if the result is failure.
 */
@PublishedApi
internal fun Result<*>.throwOnFailure() {
    // Any value that is not a Failure returns without throwing.
    if (value is Result.Failure) throw value.exception
}

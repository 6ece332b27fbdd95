package unnamed

/**
 * Where a stored message update came from: a fetch from the server or a sync delta. The update's
 * reporter (HiveExceptionReporter) names it.
 */
enum class MessageSource {
    FETCH_MESSAGE,
    DELTA,
    CREATE_DRAFT
}

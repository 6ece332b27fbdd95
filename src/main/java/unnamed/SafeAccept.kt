package unnamed

/**
 * Passes [result] to this consumer; anything the consumer throws is logged under [tag]
 * instead of being rethrown.
 */
fun Consumer<CredentialInfo>.acceptSafely(
    result: CredentialInfo,
    tag: String
) {
    // Catches Throwable, so errors as well as exceptions are only logged.
    try {
        accept(result)
    } catch (e: Throwable) {
        Logger.get().error(tag, "Exception handler threw an exception", e)
    }
}

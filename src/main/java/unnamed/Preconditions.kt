/*
 * Helpers that throw IllegalArgumentException or IllegalStateException with the given message.
 */
package unnamed

internal fun failIllegalArgument(format: String) {
    throw IllegalArgumentException(format)
}

internal fun failIllegalState(format: String) {
    throw IllegalStateException(format)
}

/*
 * ErrorMessageException subtype that passes its message straight to the parent.
 */
package unnamed

internal class MissingMessageException(message: String) : ErrorMessageException(message)

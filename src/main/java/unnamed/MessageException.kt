/*
 * An exception type that only carries a message string, passed straight to Exception.
 */
package unnamed

class MessageException(
    message: String,
) : Exception(message)

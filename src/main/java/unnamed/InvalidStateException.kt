/*
 * Declares an exception that is an IllegalStateException carrying only a message.
 */
package unnamed

class InvalidStateException(message: String) : IllegalStateException(message)

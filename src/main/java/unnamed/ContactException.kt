/*
 * Exception subclass that carries only a message string.
 */
package unnamed

class ContactException(message: String) : Exception(message)

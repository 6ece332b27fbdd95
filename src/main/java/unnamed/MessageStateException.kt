/*
 * IllegalStateException subtype whose message must be given when it is built.
 */
package unnamed

class MessageStateException(override val message: String) : IllegalStateException()

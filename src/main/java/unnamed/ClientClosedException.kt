/*
 * Signals use of an already closed client, optionally carrying a cause.
 */
package unnamed

class ClientClosedException(override val cause: Throwable? = null) : IllegalStateException("Client already closed")

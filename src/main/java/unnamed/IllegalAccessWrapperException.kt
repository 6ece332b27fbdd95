/*
 * Exception that carries an IllegalAccessException as its cause.
 */
package unnamed

class IllegalAccessWrapperException(cause: IllegalAccessException) : Exception(cause)

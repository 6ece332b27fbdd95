package unnamed

/** The base of the app's own exceptions, each with a message that says what went wrong. */
open class BaseAppException(message: String) : Exception(message)

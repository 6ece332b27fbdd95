/*
 * Open exception carrying only a message, passed on to BaseAppException.
 */
package unnamed

open class ErrorMessageException(message: String) : BaseAppException(message)

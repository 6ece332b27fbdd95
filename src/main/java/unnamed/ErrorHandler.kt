/*
 * Abstract handler that is also a (Throwable) -> Unit function.
 */
package unnamed

abstract class ErrorHandler : vb6(), (Throwable) -> Unit {
  abstract fun onError(cause: Throwable)
}

/*
 * Functional interface building an (Any?) -> Any? function from a source and a registry entry.
 */
package unnamed

internal fun interface CallbackFactory {
  fun createRetryHandler(verifier: CallbackSource<*>, dispatcher: CallbackRegistry.Entry<*, *, *>): (Any?) -> Any?
}

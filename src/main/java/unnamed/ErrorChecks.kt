/*
 * Swallows a FlowAbortException only when it came from the given collector; any other one is
 * rethrown.
 */
package unnamed

object ErrorChecks {
    fun check(e: FlowAbortException, collector: b44<*>) {
        if (e.collector !== collector) throw e // Rethrow
    }
}

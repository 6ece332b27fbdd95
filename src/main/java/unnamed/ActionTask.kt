/*
 * Wraps a lambda as a DelayedTask whose execute runs it and always returns -1.
 */
package unnamed

class ActionTask(
    name: String,
    isLoggingEnabled: Boolean,
    private val action: () -> Unit
) : DelayedTask(name, isLoggingEnabled) {
    override fun execute(): Long {
        action()
        return -1L
    }
}

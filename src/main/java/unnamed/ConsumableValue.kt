/*
 * Hands out its value once: the first take returns it, and every later call returns null.
 */
package unnamed

open class ConsumableValue<T: Any?>(val value: T) {
    var consumed = false
        private set

    fun take(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value
        }
    }

}

/*
 * Declares the calls a notification target must provide, with notifications addressed by tag and
 * id.
 */
package unnamed

interface NotificationSink {
    fun logMessage(message: String)
    fun clear()
    fun show(tag: String, id: Int)
    fun cancel(tag: String, id: Int)
    fun isEnabled(): Boolean
}

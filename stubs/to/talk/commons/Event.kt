// Stand-in for to.talk.commons (a private library): Event, a value handed out once, for
// one-shot LiveData events.
package to.talk.commons

open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The content the first time; null afterwards. */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /** The content, handled or not. */
    fun peekContent(): T = content
}

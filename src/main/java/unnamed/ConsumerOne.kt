package unnamed

import io.reactivex.functions.Consumer

/**
 * Forwards each accepted value to the wrapped function.
 */
class ConsumerOne<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Any exception thrown by function propagates to the caller of accept.
     */
    override fun accept(t: T) {
        function.invoke(t)
    }
}

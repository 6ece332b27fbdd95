package unnamed

/**
 * Same behaviour as ConsumerOne: each value goes to function.
 */
class ConsumerTwo<T>(private val function: (T) -> Unit): ValueConsumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}

/*
 * Callback type that takes one value of T and returns nothing.
 */
package unnamed

interface ValueConsumer<T> {
    fun accept(value: T)
}

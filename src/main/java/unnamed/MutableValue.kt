/*
 * Declares a value that can expose a mutable source, which converts back to such a value.
 */
package unnamed

interface MutableValue<V> : Callable2<V> {

    interface ValueHolder<V> {
        fun asValue(): MutableValue<V>
    }

    interface MutableValueSource<V> : ValueHolder<V>, ValueSource<V>

    fun asMutable(): MutableValueSource<V>
}

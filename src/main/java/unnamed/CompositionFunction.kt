/*
 * A callable two-argument mutable value that can convert itself into a matching factory.
 */
package unnamed

interface CompositionFunction<D, E, V> : MutableValue<V>, (D, E) -> V {
    fun toFactory(): Factory<D, E, V>

    fun compute(receiver1: D, receiver2: E): V

    interface Factory<D, E, V>
        : MutableValueSource<V>,
        (D, E) -> V
}

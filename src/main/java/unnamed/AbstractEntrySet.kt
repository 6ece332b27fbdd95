/*
 * Routes the final contains and remove of this entry set to abstract entry hooks, so subclasses
 * implement only containsEntry and removeEntry.
 */
package unnamed

internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : SizedAbstractSet<E>() {
    final override operator fun contains(element: E) =
        containsEntry(element)

    protected abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E) =
        removeEntry(element)

    protected abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}

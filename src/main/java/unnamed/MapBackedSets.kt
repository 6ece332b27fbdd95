/*
 * Builds a mutable set whose elements are the keys of a BackingMap holding Unit values.
 * Membership, size, iteration and removal all go through that map or its key view, and bulk
 * changes are built from single add and remove calls.
 */
package unnamed

fun <Key : Any> createSet(): MutableSet<Key> {
    class MapBackedSet : MutableSet<Key> {
        val map = BackingMap<Key, Unit>()

        override val size get() = map.size

        override fun add(element: Key): Boolean {
            if (map.containsKey(element)) {
                return false
            }
            map[element] = Unit
            return true
        }

        /**
         * add runs before ||, so every element is added even after an earlier one changed the set.
         * The result is true if any element was new.
         */
        override fun addAll(elements: Collection<Key>) =
            elements.fold(false) { s, el -> add(el) || s }

        override fun clear() = map.clear()

        override fun contains(element: Key) = map.containsKey(element)

        override fun containsAll(elements: Collection<Key>) =
            map.keys.containsAll(elements)

        override fun isEmpty() = map.isEmpty()

        override fun iterator() = map.keys.iterator()

        override fun remove(element: Key) = map.remove(element) != null

        override fun removeAll(elements: Collection<Key>) =
            elements.fold(false) { s, el -> remove(el) || s }

        override fun retainAll(elements: Collection<Key>) =
            removeAll(map.keys.toSet() subtract elements)
    }

    return MapBackedSet()
}

package unnamed

class PersistentHashMapBranch<K, V>(
    node: PersistentHashMapBaseNode<K, V>
) : PersistentHashMapBaseIterator<K, V, K>(
    node,
    Array(8) {
        /**
         * Seeds the base iterator with eight fresh HashMapKeysDummy entries for this node.
         */
        KeyIterator.HashMapKeysDummy()
    }
)

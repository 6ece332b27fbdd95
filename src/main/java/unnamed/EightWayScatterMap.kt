/*
 * Gives a MapNodeWalker eight fresh EntryNodeCursors and yields Map.Entry values.
 */
package unnamed

class EightWayScatterMap<K, V>(
    node: MapNode<K, V>
) : MapNodeWalker<K, V, Map.Entry<K, V>>(
    node, Array(8) { EntryNodeCursor() }
)

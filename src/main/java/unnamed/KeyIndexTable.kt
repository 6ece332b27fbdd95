package unnamed

import java.util.ArrayList

/**
 * Tracks where each keyed group sits while groups are moved, added or resized.
 *
 * @param keyInfos The key information to index.
 * @param startIndex The start index; must not be negative.
 */
class KeyIndexTable(
    val keyInfos: List<KeyInfo>,
    val startIndex: Int
) {

    private val groups = ConnectorCache<GroupInfo>()

    /**
     * Built only on first access to lookup; one key may hold several KeyInfo entries.
     */
    private val lazyLookup = lazy {
        val answer = KeyMaps.newStorage<KeyInfo>(keyInfos.size)
        for (i in keyInfos.indices) {
            val keyInfo = keyInfos[i]
            KeyMultiMap.put(answer, KeyMaps.joinedKeyOf(keyInfo), keyInfo)
        }
        KeyMultiMap.wrap(answer)
    }

    val lookup: KeyMultiMapData<Any?, KeyInfo>
        get() = lazyLookup.value.unwrap()

    val addedKeyInfos: MutableList<KeyInfo> = ArrayList()
    var size = 0

    init {
        if (startIndex < 0) {
            Errors.illegalArgument("Invalid start index")
        }
        // Start positions accumulate node counts, so node counts 2 and 3 give starts 0 and 2.
        var idx = 0
        for (i in keyInfos.indices) {
            val keyInfo = keyInfos[i]
            groups.put(keyInfo.groupId, GroupInfo(i, idx, keyInfo.nodeCount))
            idx += keyInfo.nodeCount
        }
    }

    fun findKeyInfo(key: Int, dataKey: Any?): KeyInfo? {
        // Without a data key the bare int key is looked up.
        val fullKey = if (dataKey != null) CompositeKey(key, dataKey) else key
        return KeyMultiMap.get(lookup, fullKey)
    }

    fun startIndexOf(keyInfo: KeyInfo): Int {
        // -1 means this group has no recorded position.
        return groups.get(keyInfo.groupId)?.nodeIndex ?: -1
    }

    fun addKeyInfo(keyInfo: KeyInfo): Boolean {
        return addedKeyInfos.add(keyInfo)
    }

    fun putGroupStart(keyInfo: KeyInfo, start: Int) {
        // Index -1 and zero nodes, so the group gets a start position but no item slot or size.
        groups.put(keyInfo.groupId, GroupInfo(-1, start, 0))
    }

    fun moveRange(
        range: Int,
        newRange: Int,
        moveSize: Int
    ) {
        // Every entry is visited, since whether a position shifts depends on
        // whether it lies before, inside or after the moved elements
        if (range > newRange) {
            groups.forEachValue {
                val position = it.nodeIndex

                // With range 5, newRange 2 and moveSize 2, nodes 5..6 go to 2..3 and nodes 2..4 go
                // to 4..6.
                if (position in range until range + moveSize) {
                    // inside the moved range => moves along with it
                    it.nodeIndex = position - range + newRange
                } else if (position in newRange until range) {
                    // between target and old range => shifted back by the moved size
                    it.nodeIndex = position + moveSize
                } // else, outside the affected span => don't adjust position
            }
        } else if (newRange > range) {
            groups.forEachValue {
                val position = it.nodeIndex
                if (position in range until range + moveSize) {
                    it.nodeIndex = position - range + newRange
                } else if (position in (range + 1) until newRange) {
                    it.nodeIndex = position - moveSize
                } // else, outside the affected span => don't adjust position
            }
        }
    }

    /**
     * Only item indexes change here; node positions are handled by moveRange.
     */
    fun moveItem(position: Int, newPosition: Int) {
        // Every entry is visited, since whether an index shifts depends on
        // whether it lies between the old and the new position
        if (position > newPosition) {
            groups.forEachValue {
                val itemPosition = it.index
                if (itemPosition == position) {
                    // the moved item itself
                    it.index = newPosition
                } else if (itemPosition in newPosition until position) {
                    // between new and old position => shifted up by one
                    it.index = itemPosition + 1
                } // else, outside the affected span => don't adjust position
            }
        } else if (newPosition > position) {
            groups.forEachValue {
                val itemPosition = it.index
                if (itemPosition == position) {
                    // the moved item itself
                    it.index = newPosition
                } else if (itemPosition in (position + 1) until newPosition) {
                    // between old and new position => shifted down by one
                    it.index = itemPosition - 1
                } // else, outside the affected span => don't adjust position
            }
        }
    }

    fun indexOf(keyInfo: KeyInfo): Int {
        return groups.get(keyInfo.groupId)?.index ?: -1
    }

    fun resizeGroup(
        group: Int,
        newCount: Int
    ): Boolean {
        // Returns false and changes nothing when the group id has no entry.
        return groups.get(group)?.let { info ->
            val groupStart = info.nodeIndex
            val sizeDelta = newCount - info.nodeCount
            info.nodeCount = newCount
            if (sizeDelta != 0) {
                // The group changed its size, so the start positions of the groups
                // at or after it have to be adjusted
                groups.forEachValue {
                    // A group at 4 growing from 2 to 5 nodes moves a group starting at 6 to 9;
                    // other groups sharing its start move too.
                    if (it.nodeIndex >= groupStart && it != info) {
                        val newStartPosition = it.nodeIndex + sizeDelta

                        // A start position never goes negative
                        if (newStartPosition >= 0) {
                            it.nodeIndex = newStartPosition
                        }
                    }
                }
            }
            true
        } ?: false
    }

    fun sizeOf(keyInfo: KeyInfo): Int {
        // Groups never recorded fall back to the count held in keyInfo.
        return groups.get(keyInfo.groupId)?.nodeCount ?: keyInfo.nodeCount
    }
}

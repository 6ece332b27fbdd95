package unnamed

import kotlin.math.abs

/**
 * Checks whether the items are stacked horizontally: the distances between the centers of
 * neighbouring items add up to more along the x axis than along the y axis.
 */
fun isLinearlyArranged(items: List<SemanticsNode>): Boolean {
    // With fewer than two items there is no spacing to compare, so the items are treated as a
    // single row.
    if (items.size < 2) {
        return true
    }

    // Distance between the centers of each pair of neighbouring items.
    val deltas =
        items
            .zipWithNext { current, next ->
                val dx = abs(current.boundsInRoot.center.x - next.boundsInRoot.center.x)
                val dy = abs(current.boundsInRoot.center.y - next.boundsInRoot.center.y)
                Offset(x = dx, y = dy)
            }

    // Example: centers (0,0), (10,1), (20,0) give deltas (10,1) and (10,1), for a total of (20,2),
    // which is a row.
    val total = if (deltas.size == 1) deltas.first() else deltas.reduce { sum, delta -> sum + delta }
    // A tie, including all centers being equal, is reported as not in a row, so the items are
    // treated as a column.
    return total.y < total.x
}

// Check if CollectionInfo or LazyContainer is specified
fun SemanticsNode.hasCollectionInfo(): Boolean {
    // Either property being present counts.
    return (config.getOrNull(SemanticsProperties.CollectionInfo) ?: config.getOrNull(
        SemanticsProperties.LazyContainer
    )) != null
}

fun LazyCollectionInfo.isLazyCollection(): Boolean {
    // A negative count on either axis marks the collection as lazy.
    return this.rowCount < 0 || this.columnCount < 0
}

fun SemanticsNode.setCollectionInfo(info: AccessibilityNodeInfoCompat) {

    val infoFromLazy = config.getOrNull(SemanticsProperties.CollectionInfo)

    // If the node provides a CollectionInfo, use it.
    if (infoFromLazy != null) {
        // The node's own CollectionInfo takes precedence over one derived from its children.
        info.setCollectionInfo(infoFromLazy.toCollectionInfo())
    } else {
        val items = mutableListOf<SemanticsNode>()
        // Otherwise collect the children that carry ItemKey and build the CollectionInfo from them
        if (config.getOrNull(SemanticsProperties.LazyContainer) != null) {
            // Only children carrying ItemKey count. Without LazyContainer the list stays empty and
            // no CollectionInfo is set.
            children.fastForEach { node ->
                if (node.config.contains(SemanticsProperties.ItemKey)) {
                    items.add(node)
                }
            }
        }
        if (items.isNotEmpty()) {
            val arrangedInRow = isLinearlyArranged(items)

            // A row gives 1 row by n columns, otherwise n rows by 1 column. It is not hierarchical
            // and uses selection mode 0.
            val collectionInfo =
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    if (arrangedInRow) 1 else items.size,
                    if (arrangedInRow) items.size else 1,
                    false,
                    0
                )
            info.setCollectionInfo(collectionInfo)
        }
    }
}

fun SemanticsNode.setCollectionItemInfo(info: AccessibilityNodeInfoCompat) {
    val infoFromLazy = config.getOrNull(SemanticsProperties.CollectionItemInfo)

    // This may be overwritten below when the node is a keyed child of a LazyContainer parent.
    if (infoFromLazy != null) {
        info.setCollectionItemInfo(infoFromLazy.toCollectionItemInfo(this))
    }

    // A node without a parent keeps only its own item info.
    val parent = this.parent ?: return

    // Check if we should create CollectionItemInfo for this node.
    if (parent.config.getOrNull(SemanticsProperties.LazyContainer) != null) {
        val parentCollectionInfo =
            parent.config.getOrNull(SemanticsProperties.CollectionInfo)
        // Skip when the parent's CollectionInfo has a negative row or column count
        if (parentCollectionInfo != null && parentCollectionInfo.isLazyCollection()) {
            // A lazy parent collection keeps the item info already set above.
            return
        }
        if (!config.contains(SemanticsProperties.ItemKey)) {
            return
        }
        val items = mutableListOf<SemanticsNode>()
        var index = 0

        // The index of this item is the number of keyed siblings placed before it
        parent.children.fastForEachIndexed { _, itemNode ->
            if (itemNode.config.contains(SemanticsProperties.ItemKey)) {
                items.add(itemNode)

                // Counting uses placement order rather than child list order, so the siblings
                // placed earlier set the index.
                if (itemNode.layoutNode.placeOrder < layoutNode.placeOrder) {
                    index++
                }
            }
        }
        // Set the CollectionItemInfo for this item
        if (items.isNotEmpty()) {
            val arrangedInRow = isLinearlyArranged(items)
            // In a row the index becomes the column, otherwise it becomes the row. Both spans are
            // 1.
            val row = if (arrangedInRow) 0 else index
            val column = if (arrangedInRow) index else 0
            val collectionItemInfo =
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    row,
                    1,
                    column,
                    1,
                    false,
                    config.getOrElse(SemanticsProperties.ItemKey) { false },
                )
            // The result is applied only if obtain returned an item info.
            collectionItemInfo?.let {
                info.setCollectionItemInfo(it)
            }
        }
    }
}

/**
 * Translates [LazyCollectionInfo] to an accessibility CollectionInfoCompat
 */
fun LazyCollectionInfo.toCollectionInfo(): AccessibilityNodeInfoCompat.CollectionInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        rowCount,
        columnCount,
        false,
        0
    )
}

/**
 * Translates [LazyCollectionItemInfo] to an accessibility CollectionItemInfoCompat
 */
fun LazyCollectionItemInfo.toCollectionItemInfo(
    itemNode: SemanticsNode
): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        rowIndex,
        rowSpan,
        columnIndex,
        columnSpan,
        false,
        itemNode.config.getOrElse(SemanticsProperties.ItemKey, { false })
    )
}

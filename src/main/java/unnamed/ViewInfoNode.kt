/*
 * Wraps a ViewInfo tree in mutable nodes with parent links, so nodes can be moved between parents
 * and the result rebuilt as ViewInfo.
 */
package unnamed

class ViewInfoNode(
    var parent: ViewInfoNode?,
    val viewInfo: ViewInfo,
) {
    /**
     * Builds the subtree at construction, with each child linked back here.
     */
    val children: MutableList<ViewInfoNode> = viewInfo.children.mapTo(mutableListOf()) { childViewInfo ->
        ViewInfoNode(this, childViewInfo)
    }

    constructor(viewInfo: ViewInfo) : this(null, viewInfo)

    val root: ViewInfoNode get() = parent?.root ?: this

    val nodeData: LayoutInfo? get() = viewInfo.layoutInfo as? LayoutInfo

    /**
     * Yields this node, then its descendants in pre-order, buffering each child's subtree first;
     * it reads children again on every iteration.
     */
    val allNodes: Sequence<ViewInfoNode> = sequence {
        yield(this@ViewInfoNode)
        // depth-first search
        val topLayerChildren = mutableListOf<ViewInfoNode>()
        children.forEach { topLayerChildren.addAll(it.allNodes) }
        topLayerChildren.forEach { yield(it) }
    }

    fun reparentTo(newParent: ViewInfoNode) {
        parent?.children?.remove(this)
        newParent.children.add(this)
        parent = newParent
    }

    fun toViewInfo(): ViewInfo {
        return ViewInfo(
            viewInfo.fileName,
            viewInfo.lineNumber,
            viewInfo.bounds,
            viewInfo.location,
            children.map { it.toViewInfo() },
            viewInfo.layoutInfo,
        )
    }
}

package unnamed

/**
 * Creates a [SemanticsNode] from the first semantics modifier node of [layoutNode].
 *
 * @param layoutNode the [LayoutNode] of this [SemanticsNode]
 * @param mergingEnabled passed on to the created [SemanticsNode]
 */
internal fun createSemanticsNode(
    layoutNode: LayoutNode,
    mergingEnabled: Boolean
): SemanticsNode {
    // Both !! throw NullPointerException when the node has no semantics modifier or no
    // configuration.
    return SemanticsNode(
        layoutNode.nodes.head(Nodes.Semantics)!!.node,
        mergingEnabled,
        layoutNode,
        layoutNode.semanticsConfiguration!!
    )
}

/**
 * The offsets keep merged and unmerged ids in separate bands. For example, id 5 gives 2000000005
 * here and 1000000005 unmerged. The result fits in Int only for ids up to 147483647.
 */
internal val SemanticsNode.mergedIdOffset: Int
    get() = 2_000_000_000 + id

internal val SemanticsNode.unmergedIdOffset: Int
    get() = 1_000_000_000 + id

internal val SemanticsNode.role: Role
    get() = SemanticsConfigurations.get(config, SemanticsProperties.Role)

/**
 * The search starts at the parent, so the node itself is never tested. Returns null when no
 * ancestor matches.
 */
internal inline fun LayoutNode.findAncestor(condition: (LayoutNode) -> Boolean): LayoutNode? {
    var expected = parent
    while (expected != null) {
        if (condition(expected)) {
            break
        }
        expected = expected.parent
    }
    return expected
}

internal val LayoutNode.outerMergingSemantics: SemanticsModifierNode?
    get() = nodes.firstFromHead(Nodes.Semantics) { it.shouldMergeDescendantSemantics }

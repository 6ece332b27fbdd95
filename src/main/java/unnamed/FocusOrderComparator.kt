package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.p
import java.util.Comparator

/**
 * Comparator that sorts [FocusTargetNode]s by the z-indexes of their [LayoutNode]s.
 */
object FocusOrderComparator : Comparator<FocusTargetNode> {
    override fun compare(a: FocusTargetNode, b: FocusTargetNode): Int {
        // Nodes for which p.g holds are ordered before the others
        if (p.g(a) && p.g(b)) {
            val aLayoutNode = a.layoutNodeOf()
            val bLayoutNode = b.layoutNodeOf()

            // The same layout node sorts as equal.
            if (aLayoutNode == bLayoutNode) return 0

            val aPath = aLayoutNode.ancestorPath
            val bPath = bLayoutNode.ancestorPath

            // Compare the first ancestors on the two paths that differ
            val startingZip = minOf(aPath.size - 1, bPath.size - 1)
            // Both paths start at the root, so the first differing index holds sibling ancestors,
            // and their zIndex decides.
            repeat(startingZip + 1) {
                if (aPath[it] != bPath[it]) {
                    return aPath[it].zIndex.compareTo(bPath[it].zIndex)
                }
            }
            // Reached only when one node is an ancestor of the other, since one path is then a
            // prefix of the other.
            error("Could not find a common ancestor between the two FocusModifiers.")
        }

        // At most one satisfies p.g here; if neither does, they are equal.
        return when {
            p.g(a) -> -1
            p.g(b) -> 1
            else -> 0
        }
    }

    val LayoutNode.ancestorPath
        get() = mutableVectorOf<LayoutNode>().also { list ->
            var current: LayoutNode? = this@ancestorPath
            while (current != null) {
                // Inserting at index 0 leaves the root first and this node last.
                list.add(0, current)
                current = current.parent
            }
        }
}

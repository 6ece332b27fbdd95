/*
 * Callback for visiting HitTestable nodes; canVisit accepts every node by default.
 */
package unnamed

fun interface TreeVisitor {
    public fun visit(node: HitTestable)
    fun canVisit(node: HitTestable): Boolean = true
}

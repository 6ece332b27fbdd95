/*
 * Resolves the parent against the table, then wraps that result and the index in a ChildReference.
 */
package unnamed

class ChildAtIndexExpression(
    private val parent: SlotExpression,
    private val index: Int
) : SlotExpression() {

    override fun resolve(table: SlotTable): Any? {
        return ChildReference(parent.resolve(table), index)
    }
}

/*
 * Bundles content, parameter, composition, slot table, anchor and locals; only invalidations can
 * be reassigned.
 */
package unnamed

class ComposedContent(
    val content: ContentHolder<Any>?,
    val parameter: Any?,
    val composition: Composition,
    val slotTable: SlotTable,
    val anchor: SlotLocation,
    var invalidations: List<Pair<RecomposeScope, Any?>>,
    val locals: ContextMap?,
)

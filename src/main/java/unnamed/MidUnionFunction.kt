/*
 * Returns the union of a fixed set of ids with each incoming list of ids.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (List<String>) -> Set<String>
class MidUnionFunction(
    private val existing: Set<String>,
) : Lambda<Set<String>>(1), Function1<List<String>, Set<String>> {
    override fun invoke(presentMids: List<String>): Set<String> {
        val mids = presentMids
        val currentMids = mids.toSet()
        // For example, {a, b} with [b, c, c] gives {a, b, c}.
        return existing.plus(currentMids)
    }
}

/*
 * Pairs a work name with a work spec id as immutable values.
 */
package unnamed

internal class WorkNameIdPair(
    val name: String,
    val workSpecId: String
)

package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy

/**
 * Mutation policy that treats two values as equivalent only when they are the same instance.
 */
object ReferentialEqualityPolicy : SnapshotMutationPolicy<Any?> {
    /**
     * Equal but distinct instances still count as a change and notify readers.
     */
    override fun equivalent(a: Any?, b: Any?) = a === b

    override fun toString(): String = "ReferentialEqualityPolicy"
}

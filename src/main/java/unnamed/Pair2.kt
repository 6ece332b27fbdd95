package unnamed

import java.io.Serializable

/**
 * Serializing succeeds only when both components are serializable too.
 */
data class Pair2<out A, out B>(
    /** Returns the first component of this Pair2. */
    val first: A,
    /** Returns the second component of this Pair2. */
    val second: B
) : Serializable {
    override fun toString(): String = "($first, $second)"
}

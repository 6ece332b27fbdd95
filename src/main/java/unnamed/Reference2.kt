/*
 * Pairs a current value with a function that gives the next one. Equality and hash combine both
 * fields, so the same current with a different function object counts as unequal.
 */
package unnamed

internal class Reference2<T : Any>(
    val current: T,
    val next: () -> T
) {
    override fun toString(): String {
        return "Reference(current=$current, next=$next)"
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        // Uses the usual 31-multiplier combination, which is consistent with equals comparing both
        // fields.
        result = 31 * result + next.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reference2<*>) return false

        if (current != other.current) return false
        if (next != other.next) return false

        return true
    }
}

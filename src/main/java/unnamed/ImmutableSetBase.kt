/*
 * Gives subclasses the usual Set contract for equality and hashing. Two sets are equal when the
 * other object is any Set of the same size that contains every element of the other. The hash code
 * is the sum of the element hashes, with null counted as 0, so it matches other Set
 * implementations.
 */
package unnamed

/** An UnmodifiableSet, where equality is based on a complete element-wise comparison. */
abstract class ImmutableSetBase<E> : CollectionBase<E>(), Set<E> {

    companion object {

        fun isSameSet(c: Set<*>, other: Set<*>): Boolean {
            // For sets, checking sizes first means containsAll in one direction is enough. For
            // example, {1,2} against {1,2,3} fails here before containsAll runs.
            if (c.size != other.size) return false
            return (c as Collection<Any?>).containsAll(other)
        }

        fun hashCodeSum(c: Collection<*>): Int {
            var hashCode = 0
            for (obj in c) {
                // The sum does not depend on order and wraps on overflow. For example, {1, 2,
                // null} gives 1 + 2 + 0 = 3.
                hashCode += obj?.hashCode() ?: 0
            }
            return hashCode
        }

    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Set<*>) return false
        return Companion.isSameSet(this, other)
    }

    override fun hashCode(): Int = Companion.hashCodeSum(this)

}

/*
 * Key that combines a private scope id with an argument. Equality and hashCode use both parts, so
 * two keys match only when both are equal.
 */
package unnamed

class ScopeKey<A>(private val scopeId: Any, val arg: A) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScopeKey<*>) return false
    if (scopeId != other.scopeId) return false
    if (arg != other.arg) return false
    return true
  }

  override fun hashCode(): Int {
    var result = scopeId.hashCode()
    result = 31 * result + (arg?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "ScopeKey(scopeId=$scopeId, arg=$arg)"
}

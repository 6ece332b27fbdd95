/*
 * Wraps a KType, delegating every KType member to it while defining its own equality, hash and
 * string form.
 */
package unnamed

import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KType

class KTypeWrapper(val origin: KType) : KType by origin {
    /**
     * Equal only to another KTypeWrapper whose origin is equal and whose classifier is a KClass
     * with the same Java class.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) { return false }
        if (origin != (other as? KTypeWrapper)?.origin) { return false }

        return classifier.let {
            if (it is KClass<*>) {
                it.java == (other as? KType)?.classifier?.let { it as? KClass<*> }?.java
            } else {
                false
            }
        }
    }

    override fun hashCode(): Int {
        return origin.hashCode()
    }

    override fun toString(): String {
        return "KTypeWrapper: $origin"
    }

}

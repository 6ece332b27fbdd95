/*
 * Pairs a Kotlin class with its Java reflection type and an optional Kotlin type. Equality and
 * hashing use all three values.
 */
package unnamed

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public class TypeInfo(val type: KClass<*>, val reifiedType: Type, val kotlinType: KType?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false

        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false

        return true
    }

    /**
     * Combines the three hashes with a 31 multiplier. A null kotlinType counts as 0, consistent
     * with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + reifiedType.hashCode()
        result = 31 * result + (kotlinType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
    }
}

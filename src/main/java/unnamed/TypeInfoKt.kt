/*
 * Reflection helpers: a runtime instance check against a KClass, and a factory for TypeInfo.
 */
package unnamed

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun Any.isInstanceOf(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}
/**
 * Takes reifiedType first but passes it to TypeInfo second, after kClass.
 */
public fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType?): TypeInfo {
    return TypeInfo(kClass, reifiedType, kType)
}

package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

// Whether java.lang.ClassValue can be loaded on this runtime
private val hasClassValue = try {
    // Any Throwable, including linkage errors, counts as ClassValue being unavailable.
    Class.forName("java.lang.ClassValue")
    true
} catch (ignored: Throwable) {
    false
}

/**
 * Creates a [SerializerCache], backed by `ClassValue` when it is available.
 * [factory] is the backing factory used by the resulting object.
 */
public fun <T : Any> cachedSerializer(factory: (KClass<*>) -> KSerializer<T>): SerializerCache<T> =
    if (hasClassValue) ClassValueSerializerCache(factory) else SerializerCache3(factory)

/**
 * Creates a [TypeResolver], backed by `ClassValue` when it is available.
 * [factory] is the backing factory used by the resulting object, accepting both the class and its type arguments.
 */
public fun <T : Any> cachedSerializerWithArgs(
    factory: (KClass<Any>, List<KType>) -> KSerializer<T>,
): TypeResolver<T> {
    // Without ClassValue, the map-backed cache is used.
    return if (hasClassValue) SerializerCache2(factory)
    else ParametrizedMapCache(factory)
}

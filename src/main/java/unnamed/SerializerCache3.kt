/*
 * Computes a serializer once per Java class and reuses it. getOrPut on a ConcurrentHashMap may
 * still run compute more than once under contention, yet only one result is kept.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class SerializerCache3<T>(private val compute: (KClass<out Any>) -> KSerializer<T>) : SerializerLookup<T> {
  private val cache = ConcurrentHashMap<Class<out Any>, CachedSerializer<T>>()
  override fun getSerializer(key: KClass<out Any>): KSerializer<T> =
    cache.getOrPut(key.java) { CachedSerializer(compute(key)) }.serializer
}

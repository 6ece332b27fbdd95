/*
 * Caches serializers per class and per list of type arguments: each class gets a CacheEntry
 * through a class-scoped value, and its map, keyed by wrapped KTypes, stores the factory's Result.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

class SerializerCache2<T : Any?>(
    private val serializerFactory: (KClass<Any>, List<KType>) -> KSerializer<T>
) : TypeResolver<T>
{
    private val cache = TypeScopedValue<CacheEntry<T>>()

    override fun resolve(
        key: KClass<Any>,
        types: List<KType>
    ): Result<KSerializer<T>?>
    {
        // Reuses the class's existing entry or creates an empty one with CacheEntryFactory.
        val f =
            cache.get(key.java).let { scopedValue ->
                scopedValue.value.get() ?: scopedValue.create(CacheEntryFactory<T>())
            }

        return CacheEntry.mapFor(f).run {
            types
                .map(::KTypeWrapper)
                .let(this::get)
                ?: runCatching { serializerFactory(key, types) }
                    .let { value ->
                        putIfAbsent(types.map(::KTypeWrapper), value) 
                            ?: value
                    }
        }
    }
}

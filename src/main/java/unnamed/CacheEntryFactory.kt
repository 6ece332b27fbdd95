/*
 * Zero-argument function that builds a fresh, empty CacheEntry on each call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CacheEntryFactory<T> : Lambda<CacheEntry<T>>(0), Function0<CacheEntry<T>>
{
    override fun invoke(): CacheEntry<T> = CacheEntry()
}

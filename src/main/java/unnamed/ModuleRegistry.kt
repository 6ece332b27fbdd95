/*
 * Returns one shared ClassLoaderHolder per class loader, cached through weak references so unused
 * holders can be collected and their entries replaced.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

private val cache: ConcurrentMap<ClassLoaderKey, WeakReference<ClassLoaderHolder>> = ConcurrentHashMap()

fun Class<*>.forClass(): ClassLoaderHolder {
    val loader = ClassLoaders.loaderOf(this)
    val key = ClassLoaderKey(loader)
    val ref = cache[key]
    ref?.get()?.let { return it }

    if (ref != null) {
        cache.remove(key, ref)
    }

    val created = ClassLoaderHolder.create(loader)
    try {
        while (true) {
            // If another thread stored a live holder first, that holder is returned instead; a
            // cleared entry is removed and the insert retried.
            val existing = cache.putIfAbsent(key, WeakReference(created)) ?: break
            existing.get()?.let { return it }
            cache.remove(key, existing)
        }
        return created
    } finally {
        key.setLoader(null)
    }
}

/*
 * Caches the resolved TypedValue for each resource id, filling it through getValue with references
 * resolved on the first miss; lookups and clear both lock on the instance.
 */
package unnamed

import android.content.res.Resources
import android.util.TypedValue

internal class TypedValueCache {
    private val cache = ConnectorCache<TypedValue>()

    fun clear() = synchronized(this) { cache.clear() }

    fun getTypedValue(res: Resources, id: Int): TypedValue {
        return synchronized(this) {
            cache[id] ?: TypedValue().also {
                res.getValue(id, it, true)
                cache[id] = it
            }
        }
    }

}

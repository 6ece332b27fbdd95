/*
 * Looks up a result for a key in a ti6 under one shared lock, returning it at once when its h()
 * check passes and calling cache.f on the key otherwise. On a miss the loader runs outside the
 * lock with a callback that passes its result to cache.e or cache.f by the same h() check. The
 * returned result goes to cache.e only if cache.d still finds nothing and h() passes.
 */
package unnamed

internal class FontCache {
    val lock = LockFactory.a()
    private val cache = ti6<xwb, zwb>(16)

    fun loadFont(key: xwb, loader: ((zwb) -> Unit) -> zwb): uka<Any> {
        synchronized(lock) {
            val resultFont = cache.d(key)
            if (resultFont != null) {
                if (resultFont.h())
                    return resultFont
                else
                    cache.f(key)
            }
        }

        // Any exception from the loader, including from the callback, is rethrown as
        // IllegalStateException with the cause kept.
        val res = try {
            loader { result ->
                synchronized(lock) {
                    if (result.h()) {
                        cache.e(key, result)
                    } else {
                        cache.f(key)
                    }
                }
            }
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }

        synchronized(lock) {
            val cacheValue = cache.d(key)
            if (cacheValue == null && res.h()) {
                cache.e(key, res)
            }
        }

        return res
    }
}

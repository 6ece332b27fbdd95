/*
 * Static accessor that returns whatever CacheFactory.create() produces, on every call.
 */
package unnamed

object CacheLocator {
    @JvmStatic
    fun getCache(): Cache = CacheFactory.create()
}

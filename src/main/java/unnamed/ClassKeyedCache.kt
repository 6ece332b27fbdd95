package unnamed

/**
 * Provides a value for a Java class
 */
abstract class ClassKeyedCache<V>
{
    /**
     * Returns the value for the given class; nullability follows V.
     */
    abstract fun getForKey(key: Class<*>): V
}

/*
 * Returns a hard-coded version, 1.9.22, as a new object on each call.
 */
package unnamed

object VersionProvider {
    @JvmStatic
    fun getVersion() = Version(major = 1, minor = 9, patch = 22)
}

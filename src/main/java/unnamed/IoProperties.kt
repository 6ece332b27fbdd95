/*
 * Reads int system properties prefixed io.ktor.utils.io; missing, non-numeric or forbidden reads
 * give default.
 */
package unnamed

internal fun intProperty(name: String, default: Int) =
    try {
        System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull()
            ?: default
    } catch (cause: SecurityException) {
        default
    }

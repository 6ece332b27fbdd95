/*
 * Reads the config value max.copy.size once, on first access, passing 500.
 */
package unnamed

object CopyLimits {
    val maxCopySize = ConfigReader.getInt("max.copy.size", 500)

}

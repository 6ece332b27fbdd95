package unnamed

/**
 * The system property is read once, when this object initializes.
 */
object DevelopmentFlags {

    val strictMode: Boolean = false

    val cacheEnabled: Boolean = true

    /**
     * Read from the `io.ktor.development` system property; false when it is not set.
     */
    val developmentMode: Boolean = System.getProperty("io.ktor.development")?.toBoolean() ?: false

    val traceEnabled: Boolean = true
}

package unnamed

/** Builds the attribute maps that analytics events carry. */
object EventAttributes {
    fun of(vararg attributes: Pair<String, Any?>): Map<String, Any?> = mapOf(*attributes)

    fun empty(): Map<String, Any?> = emptyMap()
}

/*
 * Holds a preference key with an optional Long value.
 */
package unnamed

data class Preference2(
    val key: String,
    val value: Long?,
) {
    /**
     * Stores a Boolean as 1L or 0L.
     */
    constructor(key: String, value: Boolean) : this(key, if (value) 1L else 0L)

    override fun toString(): String = "Preference(key=$key, value=$value)"
}

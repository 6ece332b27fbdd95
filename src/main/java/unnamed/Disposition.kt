package unnamed

/**
 * How a file is shown with its message: as an attachment or inline in the body. value is the
 * text the server and the database use.
 */
enum class Disposition(val value: String) {
    ATTACHMENT("attachment"),
    INLINE("inline"),
    UNKNOWN("unknown");

    companion object {
        /** The constant whose value is [value] (case ignored), UNKNOWN for any other text. */
        @JvmStatic
        fun fromValue(value: String?): Disposition =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** The stored text of a disposition (MessageConverters). */
fun Disposition.Companion.dispositionName(disposition: Disposition): String = disposition.value

/** The disposition of stored text (MessageConverters). */
fun Disposition.Companion.parseDisposition(value: String): Disposition = fromValue(value)

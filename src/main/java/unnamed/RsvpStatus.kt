package unnamed

/**
 * A calendar invite's answer: the IcsEvent table's rsvpStatus column and each participant's
 * status. The database keeps the constant's name.
 */
enum class RsvpStatus {
    CONFIRMED,
    NOT_GOING,
    MAYBE,
    PENDING;

    companion object {
        @JvmStatic
        fun toKey(status: RsvpStatus): String = status.name

        /** The constant named [key]; null for text that names none. */
        @JvmStatic
        fun fromKey(key: String): RsvpStatus? = values().firstOrNull { it.name == key }
    }
}

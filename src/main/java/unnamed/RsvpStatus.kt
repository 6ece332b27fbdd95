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

        /**
         * A participant's answer as an invite's server sends it: a constant's name or an iCalendar
         * PARTSTAT (ACCEPTED, DECLINED, TENTATIVE); anything else is still pending.
         */
        @JvmStatic
        fun fromString(text: String?): RsvpStatus = when (text?.uppercase()) {
            "ACCEPTED", "CONFIRMED", "YES" -> CONFIRMED
            "DECLINED", "NOT_GOING", "NO" -> NOT_GOING
            "TENTATIVE", "MAYBE" -> MAYBE
            else -> PENDING
        }

        /** The constant named [key]; null for text that names none. */
        @JvmStatic
        fun fromKey(key: String): RsvpStatus? = values().firstOrNull { it.name == key }
    }
}

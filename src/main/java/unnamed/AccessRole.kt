package unnamed

/**
 * What the user may do with the events of a calendar, from the calendar's role: change them (owner,
 * writer), read them, or see only when they are busy.
 */
enum class AccessRole(val value: String) {
    OWNER("owner"),
    WRITER("writer"),
    READER("reader"),
    FREEBUSY("freeBusyReader");

    fun hasEditAccess(): Boolean = this == OWNER || this == WRITER

    companion object {
        /** An unknown or missing role gives read access only. */
        fun from(role: String?): AccessRole = entries.firstOrNull { it.value.equals(role, ignoreCase = true) } ?: READER
    }
}

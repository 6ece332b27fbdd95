package unnamed

/**
 * One address of a thread's participant lists (Thread table's from, to and bcc columns, as JSON).
 */
data class Participant3(
    val address: String,
    val name: String?
)

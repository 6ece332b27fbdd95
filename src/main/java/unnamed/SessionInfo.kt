package unnamed

/** A signed-in mailbox as toSessionInfos lists it: its account, address, chat address and partner. */
data class SessionInfo(
    val userId: Long,
    val emailAddress: String,
    val jid: String,
    val partnerId: Long,
)

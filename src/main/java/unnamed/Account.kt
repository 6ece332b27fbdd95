package unnamed

/** A signed-in mailbox (or a linked Gmail account) as the account lists show it. */
data class Account(val id: Long, val email: String, val name: String, val initials: String)

package unnamed

/**
 * A site in the account switcher: one derived from a signed-in mailbox ([mailId], the account
 * [timestamp]), keyed by its normalized address.
 */
data class MailSite(
    val mailId: Long,
    override val timestamp: Long,
    override val id: String,
    override val label: String,
) : TrackedItem

/** A site of a signed-in customer: its bundle (as [timestamp]), keyed by its domain. */
data class CustomerSite(
    val customerId: Long,
    override val timestamp: Long,
    override val id: String,
    override val label: String,
) : TrackedItem

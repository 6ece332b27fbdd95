package unnamed

/** What PartnerInfoManager looks a partner up by: a mailbox's address or a bundle's domain. */
sealed class LookupType {
    abstract val value: String

    data class Email(override val value: String) : LookupType()

    data class Domain(override val value: String) : LookupType()
}

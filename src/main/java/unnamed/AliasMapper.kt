package unnamed

/** The sender address of an alias, as a draft's From holds it. */
object AliasMapper {
    fun toEmailAddresses(alias: AliasItem): List<EmailAddress> = listOf(EmailAddress(alias.email, alias.displayName))
}

package unnamed

/** Makes the alias a mailbox always has: its own address, under the account's name. */
object AliasItemFactory {
    /** Its id 0 is no stored alias's. */
    fun create(displayName: String, email: String): AliasItem =
        AliasItem(id = 0, displayName = displayName, email = email, disabled = false, isDefault = true)
}

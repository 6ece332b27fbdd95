package unnamed

/**
 * A sender address the account may send as: a row of the Alias table (isDefault is its
 * defaultSender column).
 */
data class AliasItem(
    val id: Long,
    val displayName: String,
    val email: String,
    val disabled: Boolean,
    val isDefault: Boolean
) {
    /** The alias as a sender address of a draft. */
    fun asEmailAddress() = EmailAddress(email, displayName)
}

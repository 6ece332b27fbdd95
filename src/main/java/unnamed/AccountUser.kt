package unnamed

/** The signed-in account as a user of the app: its address, name and picture. */
data class AccountUser(
    val email: String,
    val name: String,
    val avatarUrl: String?,
)

fun AccountInfo.toUser(): AccountUser = AccountUser(email, name.orEmpty(), avatarUrl)

package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The data of an account-level (EMAIL) sync delta: which of the account's settings changed on the
 * server, for the app to fetch again (EmailDeltaProcessor), and how far the server is with it.
 */
data class EmailSyncObject(
    @SerializedName("objectType") val objectType: EmailObjectType?,
    @SerializedName("syncState") val syncState: SyncState?,
)

enum class EmailObjectType {
    ACCOUNT_INFO,
    PREFERENCE,
    TEMPLATE,
    FEATURE_SETTINGS,
    SENDERS_LIST,
    GMAIL_ACCOUNTS,
    TRACKED_MSG_USAGE_UPD,
    FEATURE_USAGE
}

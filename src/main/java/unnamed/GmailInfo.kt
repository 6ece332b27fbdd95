package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A Gmail account linked to a mailbox, as the Gmail sync backend lists it: [id] is its address (Manage accounts
 * shows it), and its mail arrives in the mailbox's folder whose id is [folderName] (FolderSyncPredicate), once
 * [isSynced].
 */
data class GmailInfo(
    @SerializedName("gaid") val gaid: Long,
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("accountKey") val accountKey: String,
    @SerializedName("accountId") val accountId: Int,
    @SerializedName("folderName") val folderName: String,
    @SerializedName("synced") private val synced: Boolean,
) {
    fun isSynced(): Boolean = synced
}

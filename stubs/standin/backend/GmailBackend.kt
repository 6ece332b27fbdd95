// Stand-in for the app's backend (which can't be had here): the endpoints of GmailSyncApi, which link a Gmail
// account to a mailbox and bring its mail into a folder of the mailbox named after it (gmailSync), list the
// mailbox's linked accounts (getSyncAccounts) and stop one (stopSync). There is no Google server to exchange the
// authorization code with: the Play services stand-in's code names the Google account it was granted for
// ("granted:<address>:<nonce>", see AuthorizationClient).
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class GmailBackend {
    /** The Gmail accounts linked to each mailbox (by its address), in GmailInfo's keys ("folderName": the folder's id). */
    private val linked = mutableMapOf<String, MutableList<JsonObject>>()
    private var nextGaid = 1L

    /** Links the Google account [authCode] was granted for to [session]'s mailbox; answers {"account": its GmailInfo}. */
    fun link(state: BackendState, session: Session, authCode: String?): JsonObject = synchronized(this) {
        val parts = authCode.orEmpty().split(':')
        val gmail = parts.getOrNull(1)?.lowercase()
        if (parts.size != 3 || parts[0] != "granted" || gmail.isNullOrBlank()) {
            throw BackendError(400, "InvalidAuthCode", "The authorization code is not valid")
        }
        val accounts = linked.getOrPut(session.account.email) { mutableListOf() }
        val account = accounts.firstOrNull { it["email"].asString == gmail } ?: JsonObject().apply {
            val folder = session.account.folders.firstOrNull { it.name == gmail }?.id ?: state.createFolder(session, gmail)["id"].asInt
            addProperty("gaid", nextGaid++)
            addProperty("id", gmail)
            addProperty("email", gmail)
            addProperty("accountKey", gmail)
            addProperty("accountId", session.account.id)
            addProperty("folderName", folder.toString())
            addProperty("synced", true)
            accounts += this
        }
        JsonObject().apply { add("account", account) }
    }

    /** The Gmail accounts linked to [session]'s mailbox: {"accounts": [...]}. */
    fun accounts(session: Session): JsonObject = synchronized(this) {
        JsonObject().apply { add("accounts", JsonArray().apply { linked[session.account.email].orEmpty().forEach { add(it) } }) }
    }

    /** Stops bringing in Gmail account [gaid]'s mail (its folder and what it brought stay). */
    fun stop(session: Session, gaid: Long) = synchronized(this) {
        if (linked[session.account.email]?.removeIf { it["gaid"].asLong == gaid } != true) {
            throw BackendError(404, null, "No linked Gmail account $gaid")
        }
    }
}

// Stand-in for the app's backend (which can't be had here): the app's remote configuration, what support
// asks of a device, and where the app's reports go. GET remote-config answers the seed's "remoteConfig"
// entries (the Firebase Remote Config stand-in fetches them); POST support/fetch-logs?email=...[&deviceId=...]
// queues the e-mail custom action "fetchLogs" for one device of an account (by default the device of its
// latest analytics event), which the account's next delta sync hands out; POST hooks/<name> takes a
// webhook message (the app's exception alerts and fetched logs), and GET hooks/<name> lists those received.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ReportsBackend(private val config: JsonObject, private val selfUrl: () -> String) {
    private class Action(val txn: Long, val delta: JsonObject)

    private val actions = mutableMapOf<String, MutableList<Action>>()
    private val messages = mutableMapOf<String, MutableList<JsonObject>>()

    /** {"entries": {key: value as text}}; "{backend}" in a value stands for this backend's address. */
    fun remoteConfig(): JsonObject = JsonObject().apply {
        add("entries", JsonObject().apply {
            config.entrySet().forEach { (key, value) ->
                addProperty(key, (if (value.isJsonPrimitive) value.asString else value.toString()).replace("{backend}", selfUrl()))
            }
        })
    }

    @Synchronized
    fun receive(hook: String, message: JsonObject) {
        messages.getOrPut(hook) { mutableListOf() } += message
    }

    /** The messages webhook [hook] received, oldest first. */
    @Synchronized
    fun received(hook: String): List<JsonObject> = messages[hook].orEmpty().toList()

    /** An e-mail custom action for [account] at transaction [txn], with [data] as its details. */
    @Synchronized
    internal fun queue(account: Account, txn: Long, data: JsonObject) {
        actions.getOrPut(account.email) { mutableListOf() } += Action(txn, JsonObject().apply {
            addProperty("id", txn)
            addProperty("objectType", "email")
            addProperty("objectId", account.id)
            addProperty("type", "custom_action")
            addProperty("data", data.toString())
            addProperty("order", txn)
        })
    }

    /** [answer] of the delta endpoint with [account]'s actions after transaction [cursor] among its deltas, by id. */
    @Synchronized
    fun withActions(account: Account, cursor: Long, answer: JsonObject): JsonObject {
        val queued = actions[account.email].orEmpty().filter { it.txn > cursor }.map { it.delta.deepCopy() }
        if (queued.isEmpty()) return answer
        val deltas = (answer.getAsJsonArray("deltas").map { it.asJsonObject } + queued).sortedBy { it["id"].asLong }
        return answer.apply { add("deltas", JsonArray().apply { deltas.forEach(::add) }) }
    }
}

/**
 * Queues "fetchLogs" for [email]'s device [deviceId], or else for the device (the "device_id" attribute)
 * of the latest analytics event sent for the account, before or after sign-in; answers {"txnId", "deviceId"}.
 */
fun BackendState.queueFetchLogs(email: String, deviceId: String?): JsonObject = synchronized(this) {
    val account = accountOf(email) ?: throw BackendError(404, null, "No account $email")
    val events = preAuthEvents().filter { it["entityId"]?.asString == account.email } +
        eventBatches(account.email).flatMap { batch -> batch.getAsJsonArray("events")?.map { it.asJsonObject }.orEmpty() }
    val device = deviceId?.takeIf { it.isNotBlank() }
        ?: events.sortedBy { it["eventTs"]?.asLong ?: 0L }.mapNotNull { it.getAsJsonObject("attrs")?.get("device_id")?.asString }.lastOrNull()
        ?: throw BackendError(409, null, "No device of $email has sent events yet; give deviceId")
    val txn = account.nextTxn()
    reports.queue(account, txn, JsonObject().apply {
        addProperty("action", "fetchLogs")
        addProperty("deviceId", device)
    })
    JsonObject().apply {
        addProperty("txnId", txn)
        addProperty("deviceId", device)
    }
}

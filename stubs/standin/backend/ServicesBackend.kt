// Stand-in for the app's backend (which can't be had here): the endpoints of the app's contacts and
// search APIs (ContactApi, SearchApi), answered from the signed-in account's state in BackendState.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Routes a contacts or search call of [session]'s account; null is an empty answer. */
internal fun BackendState.servicesRoute(session: Session, method: String, path: String, body: JsonObject): JsonElement? =
    synchronized(this) {
        val account = session.account
        when (method to path) {
            "POST" to "contacts/sync" -> syncContacts(account, body["cv"]?.asString.orEmpty(), body["limit"]?.asInt ?: 500)
            "POST" to "contacts/scores" -> contactScores(account)
            "POST" to "contacts/import" -> { importContacts(account, body.getAsJsonArray("contactsInfo") ?: JsonArray()); null }
            "POST" to "contacts/action" -> { contactAction(account, body["cid"]?.asLong ?: -1); null }
            "POST" to "search" -> search(account, body["words"]?.asString.orEmpty(), body["type"]?.asString ?: "thread")
            else -> throw BackendError(404, null, "No endpoint $method $path")
        }
    }

// ---- Contacts ----
// A contact's id is its place in the account's list plus one; the sync cursor is how many contacts the
// app has had ("" or "0": none).

/** The page of contacts after [cursor]: "cv" is where it ends, "ncv" the newest cursor (equal: no more). */
private fun syncContacts(account: Account, cursor: String, limit: Int): JsonObject {
    val from = cursor.toIntOrNull()?.coerceIn(0, account.contacts.size) ?: 0
    val page = account.contacts.drop(from).take(limit.coerceAtLeast(1))
    return JsonObject().apply {
        add("contacts", JsonArray().apply {
            page.forEachIndexed { i, contact -> add(serverContact(from + i + 1L, contact)) }
        })
        addProperty("cv", (from + page.size).toString())
        addProperty("ncv", account.contacts.size.toString())
    }
}

private fun serverContact(id: Long, contact: JsonObject) = JsonObject().apply {
    val email = contact["email"].asString
    val name = contact["name"]?.takeIf { !it.isJsonNull }?.asString
    addProperty("cid", id)
    add("properties", JsonObject().apply {
        addProperty("email", email)
        addProperty("name", name)
        addProperty("firstName", name?.substringBefore(' '))
        addProperty("lastName", name?.substringAfter(' ', "")?.ifEmpty { null })
        add("emails", JsonArray().apply { add(Address(name, email).toJson()) })
    })
    addProperty("d", false)
    addProperty("state", 0)
    add("cs", JsonArray().apply { add(contact["source"]?.asString ?: "server") })
}

/**
 * Scores by flow, contact id to score: for mail, the messages the contact sent or got with the
 * account plus the times it was picked; for calendar, the account's events the contact is a guest of.
 */
private fun contactScores(account: Account) = JsonObject().apply {
    val mail = JsonObject()
    val calendar = JsonObject()
    account.contacts.forEachIndexed { i, contact ->
        val email = contact["email"].asString
        val messages = account.messages.count { m -> (listOf(m.from) + m.to + m.cc + m.bcc).any { it.email.equals(email, true) } }
        mail.addProperty((i + 1).toString(), messages + (contact["actions"]?.asInt ?: 0))
        calendar.addProperty((i + 1).toString(), account.events.count { event ->
            event.getAsJsonArray("attendees")?.any { it.asString.equals(email, true) } == true
        })
    }
    add("scores", JsonObject().apply {
        add("mail", mail)
        add("calendar", calendar)
    })
}

/** Device contacts the app sent up: new addresses are added, known ones get the name sent. */
private fun importContacts(account: Account, contacts: JsonArray) {
    contacts.map { it.asJsonObject }.forEach { sent ->
        val email = sent["email"]?.takeIf { !it.isJsonNull }?.asString ?: return@forEach
        val known = account.contacts.firstOrNull { it["email"].asString.equals(email, true) }
        if (known == null) {
            account.contacts += JsonObject().apply {
                addProperty("email", email)
                add("name", sent["name"])
                addProperty("source", "device")
            }
        } else {
            known.add("name", sent["name"])
        }
    }
}

private fun contactAction(account: Account, contactId: Long) {
    val contact = account.contacts.getOrNull((contactId - 1).toInt()) ?: throw BackendError(404, null, "No contact $contactId")
    contact.addProperty("actions", (contact["actions"]?.asInt ?: 0) + 1)
}

// ---- Search ----

/**
 * The account's mail that has every word of [words] (any case) in its subject, text or addresses,
 * newest first: as threads ("thread") or as messages ("message"); drafts are left out.
 */
private fun BackendState.search(account: Account, words: String, type: String): JsonObject {
    val terms = words.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
    val hits = account.messages.filter { m ->
        val text = (listOf(m.subject, m.body) + (listOf(m.from) + m.to + m.cc).flatMap { listOfNotNull(it.name, it.email) })
            .joinToString(" ").lowercase()
        !m.draft && terms.isNotEmpty() && terms.all { it in text }
    }.sortedByDescending { it.timestamp }
    return JsonObject().apply {
        if (type == "message") {
            add("messages", JsonArray().apply { hits.forEach { add(messageJson(it)) } })
        } else {
            val threads = hits.map { it.threadId }.distinct()
            add("threads", JsonArray().apply {
                threads.forEach { id -> add(threadJson(account, id, account.messages.filter { it.threadId == id })) }
            })
        }
    }
}

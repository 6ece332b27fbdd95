// Stand-in for the app's backend (which can't be had here): the state it keeps, in memory, and the
// operations its endpoints run on it. BackendServer puts this on HTTP. The JSON it writes uses the
// keys that the app's own request and response classes name with @SerializedName.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.UUID

/** The session token of an Authorization header ("Bearer <token>"). */
internal fun bearerToken(header: String?): String? = header?.removePrefix("Bearer ")?.trim()

/** An error answer: the HTTP status and the body that the app's parseFMError reads. */
class BackendError(
    val status: Int,
    val error: String?,
    val desc: String,
    val retryAfter: Long? = null,
) : RuntimeException(desc) {
    fun body(): JsonObject = JsonObject().apply {
        error?.let { addProperty("error", it) }
        addProperty("desc", desc)
        retryAfter?.let { addProperty("retry_after", it) }
    }
}

class Address(val name: String?, val email: String) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("name", name)
        addProperty("value", email)
    }

    companion object {
        /** Reads "Name <a@b>" or "a@b". */
        fun parse(text: String): Address {
            val open = text.indexOf('<')
            return if (open >= 0) {
                Address(text.substring(0, open).trim().ifEmpty { null }, text.substring(open + 1).substringBefore('>').trim())
            } else {
                Address(null, text.trim())
            }
        }
    }
}

class Domain(val id: Long, val name: String, val partnerId: Long, val createdOn: Long, val partner: JsonObject = JsonObject(), val seed: JsonObject = JsonObject())

class FolderRecord(val id: Int, var name: String, val type: String, val parentFolderId: Int = 0) {
    /** The threads (id to when) and messages (mid to when) pinned in this folder (ToggleThreadPinTask, ToggleMessagePinTask). */
    val pinnedThreads = mutableMapOf<Long, Long>()
    val pinnedMessages = mutableMapOf<String, Long>()
}

class LabelRecord(val id: Int, var name: String, var color: String?)

class MessageRecord(
    val mid: String,
    val umid: Long,
    var folderId: Int,
    val threadId: Long,
    val subject: String,
    val body: String,
    val from: Address,
    val to: List<Address>,
    val cc: List<Address>,
    val bcc: List<Address>,
    var unread: Boolean,
    var starred: Boolean,
    val draft: Boolean,
    val timestamp: Long,
    val labelIds: MutableList<Int>,
    var txnId: Long,
    val messageHeaderId: String = "<$mid@mail.stand-in>",
    val replyMessageHeaderId: String? = null,
) {
    val snippet: String get() = body.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim().take(120)

    /** Sent with read receipts: its recipients' opens are recorded in [opens]. */
    var tracked = false

    /** In the priority inbox (the state bit 4096 of the message and its thread). */
    var priority = false

    /** When the sender is reminded to follow up if nobody replies (epoch milliseconds; 0 for none). */
    var followupAt = 0L

    /** A copy delivered to this mailbox: received, even when the mailbox sent it to itself. */
    var delivered = false

    /** Its files (FilesBackend). */
    var files: List<StoredFile> = emptyList()

    /** Who opened this tracked message, and when (the first open of each recipient). */
    val opens = mutableListOf<Open>()

    class Open(val email: String, val timestamp: Long)
}

class Account(
    val id: Long,
    val email: String,
    var password: String,
    val name: String,
    val domain: Domain,
    val twoFactorCode: String?,
    val isAdmin: Boolean,
    val createdOn: Long,
) {
    /** The mail box id the app keys its sessions on; the account id here. */
    val mailId: Long get() = id
    var plan: String = "free"
    var alternateEmail: String? = null
    var alternateEmailSetByUser = false
    /** The token of a sign-in link mailed to the account; it opens one session (fetchSession), then is spent. */
    var signInLink: String? = null
    val flags = mutableListOf<String>()
    var firstLoginAt: Long? = null
    var txnId = 1L
    val folders = mutableListOf<FolderRecord>()
    val labels = mutableListOf<LabelRecord>()
    val messages = mutableListOf<MessageRecord>()
    val contacts = mutableListOf<JsonObject>()
    val events = mutableListOf<JsonObject>()
    val preferences = JsonObject()
    val settings = JsonObject()
    /** The device push tokens the app registered (settings/add), by app type ("mail", "calendar"). */
    val pushTokens = mutableMapOf<String, String>()
    var aiGenerations = 0
    var bookingPage: JsonObject? = null
    val templates = mutableListOf<JsonObject>()
    /** The account as the seed gives it (BannersBackend reads its quota and nudge counts). */
    var seed = JsonObject()

    fun nextTxn(): Long = ++txnId
    fun folder(id: Int): FolderRecord? = folders.firstOrNull { it.id == id }
    fun folderOfType(type: String): FolderRecord = folders.first { it.type == type }
}

/** A session token: [pending2FA] tokens may only finish the second factor. */
class Session(val token: String, val account: Account, val pending2FA: Boolean)

class BackendState(seed: JsonObject, private val clock: () -> Long = System::currentTimeMillis) {
    /** The address this backend is reached at; the cluster config and session info hand it out. */
    @Volatile
    var selfUrl: String = ""

    private val domains = mutableMapOf<String, Domain>()
    private val accounts = mutableMapOf<String, Account>()
    private val sessions = mutableMapOf<String, Session>()
    /** The tokens of sessions that a password change ended; each call with one answers PasswordChanged. */
    private val endedByPasswordChange = mutableSetOf<String>()
    private val plans: JsonObject = seed.getAsJsonObject("plans") ?: JsonObject()
    private val templateLibrary: JsonArray = seed.getAsJsonArray("templateLibrary") ?: JsonArray()
    private val events = mutableMapOf<String, MutableList<JsonObject>>()
    private val preAuthEvents = mutableListOf<JsonObject>()
    /** The calendar endpoints' state (accounts' calendars and events, delta transactions). */
    val calendar = CalendarBackend({ synchronized(this) { accounts.values.toList() } }, clock) { organizer, event -> invite(organizer, event) }
    /** Uploaded log files and feedback (LogsBackend). */
    val logs = LogsBackend({ selfUrl }, clock)
    /** The remote configuration, support's custom actions and the webhooks (ReportsBackend). */
    val reports = ReportsBackend(seed.getAsJsonObject("remoteConfig") ?: JsonObject()) { selfUrl }
    /** Gmail accounts linked to mailboxes (GmailBackend). */
    val gmail = GmailBackend()
    /** The files of messages (FilesBackend) and invitations in mail (IcsBackend). */
    val files = FilesBackend { selfUrl }
    val ics = IcsBackend(calendar, { selfUrl }, clock)
    /** Customers (site owners without a mailbox), their sessions and bundles; the site app's page (CustomerBackend). */
    val customers = CustomerBackend(seed.getAsJsonArray("customers"), clock)
    /** The single sign-on service of the domains with [Domain.sso]. */
    val sso = SsoService({ selfUrl }, ::login)
    /** The referral programme's tokens and rewards, and the Cello service (ReferralBackend). */
    val referral = ReferralBackend()
    private var nextUmid = 1000L
    private var nextThreadId = 5000L

    init {
        val start = clock()
        seed.getAsJsonArray("domains")?.forEachIndexed { i, element ->
            val d = element.asJsonObject
            val name = d["name"].asString.lowercase()
            domains[name] = Domain(i + 1L, name, d["partnerId"]?.asLong ?: 1L, start - DAY * 365, d.getAsJsonObject("partner") ?: JsonObject(), d)
        }
        seed.getAsJsonArray("accounts")?.forEachIndexed { i, element -> addAccount(i + 1L, element.asJsonObject, start) }
        calendar.seed()
    }

    private fun addAccount(id: Long, a: JsonObject, start: Long) {
        val email = a["email"].asString.lowercase()
        val domainName = email.substringAfter('@')
        val domain = domains.getOrPut(domainName) { Domain(domains.size + 1L, domainName, 1L, start - DAY * 365) }
        val account = Account(
            id, email, a["password"].asString, a["name"]?.asString ?: email.substringBefore('@'), domain,
            a["twoFactorCode"]?.asString, a["admin"]?.asBoolean ?: false, start - DAY * 90,
        )
        STANDARD_FOLDERS.forEachIndexed { index, (name, type) -> account.folders += FolderRecord(index + 1, name, type) }
        a.getAsJsonArray("labels")?.forEachIndexed { index, l ->
            val label = l.asJsonObject
            account.labels += LabelRecord(index + 1, label["name"].asString, label["color"]?.asString)
        }
        a.getAsJsonObject("preferences")?.entrySet()?.forEach { (key, value) -> account.preferences.add(key, value) }
        a.getAsJsonArray("contacts")?.forEach { account.contacts += it.asJsonObject }
        a.getAsJsonArray("events")?.forEach { account.events += it.asJsonObject }
        account.bookingPage = a.getAsJsonObject("bookingPage")
        account.alternateEmail = a["alternateEmail"]?.asString
        account.alternateEmailSetByUser = account.alternateEmail != null
        account.signInLink = a["signInLink"]?.asString
        account.seed = a
        a.getAsJsonArray("templates")?.forEach { account.templates += it.asJsonObject }
        val threads = mutableMapOf<String, Long>()
        a.getAsJsonArray("messages")?.forEach { m ->
            val message = m.asJsonObject
            val folderName = message["folder"]?.asString ?: "Inbox"
            val folder = account.folders.first { it.name.equals(folderName, ignoreCase = true) }
            val subject = message["subject"].asString
            val threadKey = message["thread"]?.asString ?: subject.removePrefix("Re: ")
            val labelIds = message.getAsJsonArray("labels")?.map { name ->
                account.labels.first { it.name == name.asString }.id
            }.orEmpty()
            account.messages += MessageRecord(
                mid = newMid(),
                umid = nextUmid++,
                folderId = folder.id,
                threadId = threads.getOrPut(threadKey) { nextThreadId++ },
                subject = subject,
                body = message["body"]?.asString ?: "",
                from = Address.parse(message["from"]?.asString ?: "${account.name} <$email>"),
                to = addresses(message["to"]) ,
                cc = addresses(message["cc"]),
                bcc = addresses(message["bcc"]),
                unread = message["unread"]?.asBoolean ?: false,
                starred = message["starred"]?.asBoolean ?: false,
                draft = folder.type == "DRAFTS",
                timestamp = start - (message["minutesAgo"]?.asLong ?: 0L) * MINUTE,
                labelIds = labelIds.toMutableList(),
                txnId = account.nextTxn(),
            ).apply {
                tracked = message["tracked"]?.asBoolean ?: false
                files = message.getAsJsonArray("files")?.map { this@BackendState.files.seed(it.asJsonObject) }.orEmpty()
                message.getAsJsonArray("openedBy")?.forEach { open ->
                    val o = open.asJsonObject
                    opens += MessageRecord.Open(o["email"].asString.lowercase(), start - (o["minutesAgo"]?.asLong ?: 0L) * MINUTE)
                }
            }
        }
        accounts[email] = account
    }

    /** A message id as the server makes them: without dashes (the app takes an id with a dash for its own temporary one). */
    private fun newMid(): String = UUID.randomUUID().toString().replace("-", "")

    private fun addresses(element: JsonElement?): List<Address> =
        (element as? JsonArray)?.map { Address.parse(it.asString) }.orEmpty()

    // ---- Region and sign-in ----

    @Synchronized
    fun clusterConfig(email: String): JsonObject = JsonObject().apply {
        addProperty("apiBaseUrl", selfUrl)
        addProperty("bllBaseUrl", selfUrl)
        add("requesterTypes", JsonArray().apply {
            if (accounts.containsKey(email.lowercase())) add("ACCOUNT")
            if (customers.has(email)) add("CUSTOMER")
        })
        domains[email.substringAfter('@').lowercase()]?.takeIf { it.sso }?.let { add("ssoConfig", sso.config(it.name)) }
    }

    @Synchronized
    fun login(email: String?, password: String?): JsonObject {
        val account = accounts[email?.lowercase()]
        if (account == null || account.password != password) {
            throw BackendError(401, "AuthenticationError", "The e-mail address or the password is wrong")
        }
        val session = newSession(account, pending2FA = account.twoFactorCode != null)
        return sessionInfo(session)
    }

    @Synchronized
    fun validate2FA(token: String?, code: String?): JsonObject {
        val session = sessions[token]
        if (session == null || !session.pending2FA) throw invalidToken()
        if (code != session.account.twoFactorCode) {
            throw BackendError(401, "AuthenticationError", "The verification code is wrong")
        }
        sessions.remove(session.token)
        return JsonObject().apply { addProperty("token", newSession(session.account, pending2FA = false).token) }
    }

    @Synchronized
    fun fetchSession(token: String?, email: String?): JsonObject {
        val linked = accounts[email?.lowercase()]?.takeIf { it.signInLink != null && it.signInLink == bearerToken(token) }
        if (linked != null) {
            linked.signInLink = null
            return sessionInfo(newSession(linked, pending2FA = false))
        }
        val session = requireSession(token)
        if (email != null && !email.equals(session.account.email, ignoreCase = true)) throw invalidToken()
        return sessionInfo(session)
    }

    /**
     * The mailbox's password changes only when the current one is given right (PasswordApi). The account's other
     * sessions end: their next calls answer 401 `PasswordChanged` (LogoutService signs them out with its message).
     */
    @Synchronized
    fun changePassword(session: Session, currentPassword: String?, newPassword: String?) {
        if (currentPassword != session.account.password) {
            throw BackendError(401, "AuthenticationError", "The current password is wrong")
        }
        if (newPassword.isNullOrEmpty()) throw BackendError(400, null, "The new password is empty")
        session.account.password = newPassword
        sessions.values.filter { it.account === session.account && it !== session }.forEach {
            sessions.remove(it.token)
            endedByPasswordChange += it.token
        }
    }

    @Synchronized
    fun logout(token: String?) {
        sessions.remove(requireSession(token).token)
    }

    /** The account a full (not pending) session token belongs to; an unknown token gives 401. */
    @Synchronized
    fun requireSession(token: String?): Session {
        val session = sessions[bearerToken(token)]
        if (bearerToken(token) in endedByPasswordChange) throw BackendError(401, "PasswordChanged", "The password was changed; sign in again")
        if (session == null || session.pending2FA) throw invalidToken()
        return session
    }

    private fun invalidToken() = BackendError(401, "InvalidToken", "The session token is not known")

    private fun newSession(account: Account, pending2FA: Boolean): Session {
        val session = Session(UUID.randomUUID().toString(), account, pending2FA)
        sessions[session.token] = session
        return session
    }

    private fun sessionInfo(session: Session): JsonObject {
        val account = session.account
        val firstLogin = !session.pending2FA && account.firstLoginAt == null
        if (firstLogin) account.firstLoginAt = clock()
        return JsonObject().apply {
            addProperty("mail_id", account.mailId)
            addProperty("session", session.token)
            addProperty("base_url", "$selfUrl/m/")
            addProperty("latest_txn_id", account.txnId)
            addProperty("firstLoginOnTitan", account.firstLoginAt ?: 0L)
            add("mail_properties", mailProperties())
            addProperty("account_id", account.id)
            addProperty("first_login", firstLogin)
            addProperty("is2FAEnabled", account.twoFactorCode != null)
            add("state", JsonObject().apply { addProperty("flags", 1) })
            addProperty("pid", account.domain.partnerId)
            addProperty("bundleId", account.domain.id)
            add("orders", JsonObject())
        }
    }

    // ---- Account ----

    @Synchronized
    fun accountInfo(email: String): JsonObject {
        val account = accounts[email.lowercase()] ?: throw BackendError(404, null, "No such account")
        val used = account.messages.sumOf { it.body.length.toLong() + it.subject.length }
        return JsonObject().apply {
            addProperty("email", account.email)
            addProperty("accountId", account.id)
            addProperty("domainId", account.domain.id)
            addProperty("bundleId", account.domain.id)
            addProperty("domainCreatedOn", account.domain.createdOn)
            addProperty("accountCreatedOn", account.createdOn)
            addProperty("mailService", "standard")
            add("quota", JsonObject().apply {
                addProperty("usedInMB", used / MB)
                addProperty("limitInMB", QUOTA / MB)
            })
            addProperty("alternateEmail", account.alternateEmail)
            addProperty("alternateEmailSetByUser", account.alternateEmailSetByUser)
            addProperty("isAdmin", account.isAdmin)
            addProperty("name", account.name)
            addProperty("isHive", false)
            addProperty("sitesEnabled", account.domain.site)
            addProperty("domainStatus", "ACTIVE")
            addProperty("domainAutoRenew", true)
            add("accountFlags", JsonArray().apply { account.flags.forEach { add(it) } })
            addBannerFields(account, this)
        }
    }

    internal fun domainOf(name: String): Domain? = domains[name.lowercase()]

    internal fun accountOf(email: String): Account? = accounts[email.lowercase()]

    internal fun now(): Long = clock()

    /** The partner serving a domain (from the address, if one is given), keys as UserPartnerDetails reads them. */
    @Synchronized
    fun partner(domainName: String): JsonObject {
        val domain = domains[domainName.substringAfter('@').lowercase()] ?: throw BackendError(404, null, "No domain $domainName")
        val partner = domain.partner
        return JsonObject().apply {
            addProperty("brand", partner["brand"]?.asString ?: "")
            addProperty("partnerId", domain.partnerId)
            addProperty("partnerState", partner["state"]?.asLong ?: 1L)
            addProperty("companyName", partner["companyName"]?.asString ?: domain.name)
            addProperty("isPaid", partner["paid"]?.asBoolean ?: false)
            add("flags", partner.getAsJsonObject("flags")?.deepCopy() ?: JsonObject())
            add("urls", partner.getAsJsonObject("urls")?.deepCopy() ?: JsonObject())
            addProperty("mailService", "standard")
            add("mailProperties", mailProperties())
        }
    }

    private fun mailProperties() = JsonObject().apply {
        addProperty("maxMailSize", MAX_MAIL_SIZE)
        addProperty("maxMailFileSize", MAX_MAIL_SIZE)
        addProperty("maxMailMimeParts", 100)
    }

    @Synchronized
    fun setAlternateEmail(session: Session, accountId: Long, alternateEmail: String?) {
        if (accountId != session.account.id) throw BackendError(403, null, "Not this session's account")
        if (alternateEmail.isNullOrBlank() || !alternateEmail.contains('@')) {
            throw BackendError(400, null, "Not an e-mail address")
        }
        session.account.alternateEmail = alternateEmail
        session.account.alternateEmailSetByUser = true
    }

    /**
     * A password reset asked for an address: the link goes to the account's alternate address,
     * which the answer names; an unknown address or one with no alternate address is refused with
     * the error the app's reset screen reads.
     */
    @Synchronized
    fun forgotPassword(email: String?): JsonObject {
        val account = accounts[email?.lowercase()] ?: throw BackendError(404, "ACCOUNT_NOT_FOUND", "No such account")
        val alternateEmail = account.alternateEmail
        if (alternateEmail.isNullOrBlank()) {
            throw BackendError(422, "ALTERNATE_EMAIL_NOT_FOUND", "The account has no alternate address")
        }
        return JsonObject().apply { addProperty("alternateEmail", alternateEmail) }
    }

    @Synchronized
    fun clearFlags(session: Session, flags: List<String>) {
        session.account.flags.removeAll(flags.toSet())
    }

    @Synchronized
    fun setFlags(session: Session, flags: List<String>) {
        flags.filterNot { it in session.account.flags }.forEach { session.account.flags.add(it) }
    }

    /** The mailbox's bundle and its orders: an active bundle with its mail order (id = the domain's). */
    @Synchronized
    fun mailSuite(session: Session): JsonObject = JsonObject().apply {
        add("bundle", JsonObject().apply { addProperty("status", "Active") })
        add("orders", bundleOrders(session.account.domain))
    }

    /** The mailbox's bundle: mail and calendar are on, with its mail order, and its site where its domain has one. */
    @Synchronized
    fun bundleInfo(session: Session): JsonObject = JsonObject().apply {
        add("apps", JsonObject().apply {
            listOf("Mail" to true, "Calendar" to true, "Site" to session.account.domain.site).forEach { (app, on) ->
                add(app, JsonObject().apply { addProperty("enabled", on) })
            }
        })
        add("orders", bundleOrders(session.account.domain))
    }

    /** The mail order (id = the domain's) and, on a domain with a site, the Site order (id = the domain's * 10 + 1). */
    private fun bundleOrders(domain: Domain) = JsonArray().apply {
        listOfNotNull(domain.id to "MailSuite", (domain.id * 10 + 1 to "Site").takeIf { domain.site }).forEach { (id, type) ->
            add(JsonObject().apply {
                addProperty("id", id)
                addProperty("type", type)
                addProperty("status", "Active")
            })
        }
    }

    // ---- Plans and feature settings ----

    /** A test's own call: sets the account's plan (every account starts on "free"). */
    @Synchronized
    fun setPlan(email: String, plan: String) {
        require(plans.has(plan)) { "No plan $plan in the seed" }
        accounts.getValue(email.lowercase()).plan = plan
    }

    /** How much of each feature asked for (the app's FeatureUsageApi) the account used: Smart Write texts written, tracked mail sent; 0 for the rest. */
    @Synchronized
    fun featureUsage(session: Session, features: List<String>): JsonObject = JsonObject().apply {
        val account = session.account
        add("features", JsonArray().apply {
            features.forEach { name ->
                add(JsonObject().apply {
                    addProperty("name", name)
                    addProperty("usage", when (name) {
                        "titan_ai" -> account.aiGenerations
                        "read_receipts" -> account.messages.count { it.tracked && it.from.email == account.email }
                        else -> 0
                    })
                })
            }
        })
    }

    @Synchronized
    fun featureSettings(session: Session): JsonObject {
        val plan = session.account.plan
        val features = plans.getAsJsonObject(plan)?.getAsJsonObject("features") ?: JsonObject()
        return JsonObject().apply {
            addProperty("currentPlan", plan)
            add("upgradablePlans", JsonArray().apply {
                plans.keySet().dropWhile { it != plan }.drop(1).forEach { add(it) }
            })
            addProperty("effectivelyPaidUser", plans.getAsJsonObject(plan)?.get("paid")?.asBoolean ?: false)
            add("featureSettings", JsonObject().apply {
                allFeatures().forEach { name ->
                    val available = features.has(name)
                    add(name, JsonObject().apply {
                        addProperty("available", available)
                        addProperty("enabled", available)
                    })
                }
            })
            add("productDetails", JsonObject().apply {
                plans.entrySet().forEach { (name, value) ->
                    val p = value.asJsonObject
                    // As the app's ProductDetails reads a plan: each feature a {type, attrs} entry, a
                    // seed value other than "true" being the feature's cap.
                    add(name, JsonObject().apply {
                        addProperty("displayName", p["name"]?.asString ?: name)
                        addProperty("type", "PRODUCT")
                        // Where the plan is bought: a page of the billing site (a browser's job, not the app's).
                        addProperty("url", "$selfUrl/billing/plans/$name")
                        add("features", JsonArray().apply {
                            p.getAsJsonObject("features")?.entrySet()?.forEach { (feature, value) ->
                                add(JsonObject().apply {
                                    addProperty("type", feature)
                                    add("attrs", JsonObject().apply {
                                        if (value.asString != "true") addProperty("limit", value.asString)
                                    })
                                })
                            }
                        })
                    })
                }
            })
        }
    }

    private fun allFeatures(): Set<String> =
        plans.entrySet().flatMap { it.value.asJsonObject.getAsJsonObject("features")?.keySet().orEmpty() }.toSortedSet()

    // ---- Preferences ----

    @Synchronized
    fun preferences(session: Session): JsonObject = session.account.preferences.deepCopy()

    /** Each key given replaces the stored one; the whole set comes back. */
    @Synchronized
    fun updatePreferences(session: Session, changes: JsonObject): JsonObject {
        val account = session.account
        changes.entrySet().forEach { (key, value) -> account.preferences.add(key, value) }
        account.nextTxn()
        return account.preferences.deepCopy()
    }

    // ---- Folders and labels ----

    @Synchronized
    fun folders(session: Session): JsonObject = JsonObject().apply {
        add("folders", JsonArray().apply { session.account.folders.forEach { add(folderJson(session.account, it)) } })
    }

    @Synchronized
    fun createFolder(session: Session, name: String?): JsonObject {
        val account = session.account
        if (name.isNullOrBlank()) throw BackendError(400, null, "A folder needs a name")
        if (account.folders.any { it.name.equals(name.trim(), ignoreCase = true) }) {
            throw BackendError(409, "FolderAlreadyExist", "A folder named $name exists")
        }
        val folder = FolderRecord(account.folders.maxOf { it.id } + 1, name.trim(), "OTHER")
        account.folders += folder
        account.nextTxn()
        return folderJson(account, folder)
    }

    /** Keys as the app's Folder entity names its columns. */
    private fun folderJson(account: Account, folder: FolderRecord): JsonObject {
        val threads = threadsIn(account, folder.id)
        val messages = account.messages.filter { it.folderId == folder.id }
        return JsonObject().apply {
            addProperty("id", folder.id)
            addProperty("name", folder.name)
            addProperty("type", folder.type)
            addProperty("syncState", "SYNCED") // the server's folders are all synced (SYNCING while a mailbox is imported)
            addProperty("parentFolderId", folder.parentFolderId)
            addProperty("threadCount", threads.size)
            addProperty("unreadCount", threads.count { t -> t.value.any { it.unread } })
            addProperty("starCount", threads.count { t -> t.value.any { it.starred } })
            addProperty("unreadMessageCount", messages.count { it.unread })
            addProperty("starredMessageCount", messages.count { it.starred })
            // The pins as the app's FolderProperties/FolderLevelPinnedInfo read them.
            add("properties", JsonObject().apply {
                add("pinnedInfo", JsonObject().apply {
                    add("tpi", JsonArray().apply { folder.pinnedThreads.forEach { (tid, at) -> add(JsonObject().apply { addProperty("tid", tid); addProperty("pts", at) }) } })
                    add("mpi", JsonArray().apply {
                        folder.pinnedMessages.forEach { (mid, at) ->
                            val m = account.messages.firstOrNull { it.mid == mid } ?: return@forEach
                            add(JsonObject().apply { addProperty("tid", m.threadId); addProperty("mid", mid); addProperty("umid", m.umid); addProperty("pts", at) })
                        }
                    })
                })
            })
        }
    }

    @Synchronized
    fun labels(session: Session): JsonObject = JsonObject().apply {
        add("labels", JsonArray().apply { session.account.labels.forEach { add(labelJson(it)) } })
    }

    /** The labels that shared templates bring; this backend keeps no templates, so there are none. */
    @Synchronized
    fun ccTemplateLabels(session: Session): JsonObject = JsonObject().apply { add("labels", JsonArray()) }

    /** A new label; names are unique per mailbox (ignoring case), and a mailbox holds at most [MAX_LABELS]. */
    @Synchronized
    fun createLabel(session: Session, name: String?, color: String?): JsonObject {
        val account = session.account
        val trimmed = checkLabelName(account, name, null)
        if (account.labels.size >= MAX_LABELS) {
            throw BackendError(400, "ClientLabelCountExceeded", "A mailbox holds at most $MAX_LABELS labels")
        }
        val label = LabelRecord((account.labels.maxOfOrNull { it.id } ?: 0) + 1, trimmed, color)
        account.labels += label
        account.nextTxn()
        return labelJson(label)
    }

    @Synchronized
    fun updateLabel(session: Session, id: Int, name: String?, color: String?): JsonObject {
        val account = session.account
        val label = account.labels.firstOrNull { it.id == id } ?: throw BackendError(404, null, "No label $id")
        label.name = checkLabelName(account, name, id)
        if (color != null) label.color = color
        account.nextTxn()
        return labelJson(label)
    }

    /** Removes the label from the mailbox and from every message that had it. */
    @Synchronized
    fun deleteLabel(session: Session, id: Int) {
        val account = session.account
        if (!account.labels.removeAll { it.id == id }) throw BackendError(404, null, "No label $id")
        account.messages.forEach { it.labelIds.remove(id) }
        account.nextTxn()
    }

    @Synchronized
    fun labelNames(email: String): List<String> = accounts.getValue(email.lowercase()).labels.map { it.name }.sorted()

    private fun checkLabelName(account: Account, name: String?, id: Int?): String {
        val trimmed = name?.trim().orEmpty()
        if (trimmed.isEmpty()) throw BackendError(400, null, "A label needs a name")
        if (account.labels.any { it.id != id && it.name.equals(trimmed, ignoreCase = true) }) {
            throw BackendError(409, "LabelAlreadyExists", "A label named $trimmed exists")
        }
        return trimmed
    }

    /** Keys as the app's Label reads them. */
    private fun labelJson(label: LabelRecord) = JsonObject().apply {
        addProperty("lid", label.id)
        addProperty("ln", label.name)
        addProperty("s", 0)
        add("lp", JsonObject().apply { addProperty("color", label.color) })
    }

    // ---- Threads ----

    private fun threadsIn(account: Account, folderId: Int): Map<Long, List<MessageRecord>> {
        val ids = account.messages.filter { it.folderId == folderId }.map { it.threadId }.toSet()
        return account.messages.filter { it.threadId in ids }.groupBy { it.threadId }
    }

    /**
     * A page of the folder's threads, newest first, older than [cursor] (a thread's time in the folder);
     * the scheduled folder runs the other way (soonest first, later than [cursor]); no cursor (or 0) starts
     * at the newest. [filter]: 0 or null all,
     * 1 unread only, 2 starred only.
     */
    @Synchronized
    fun folderThreads(session: Session, folderId: Int, cursor: Long?, filter: Int?, limit: Int?): JsonObject {
        val account = session.account
        val folder = account.folder(folderId) ?: throw BackendError(404, null, "No folder $folderId")
        val ascending = folder.type == "SCHEDULED"
        val page = threadsIn(account, folder.id).entries
            .map { (id, messages) ->
                val times = messages.filter { it.folderId == folder.id }.map { it.timestamp }
                Triple(id, messages, if (ascending) times.min() else times.max())
            }
            .filter { (_, messages, _) -> matches(messages, filter) }
            .filter { (_, _, time) -> cursor == null || cursor <= 0 || if (ascending) time > cursor else time < cursor }
            .sortedBy { (_, _, time) -> if (ascending) time else -time }
            .take(limit ?: DEFAULT_PAGE)
        return threadList(account, page.map { it.first to it.second })
    }

    @Synchronized
    fun labelThreads(session: Session, labelId: Int, cursor: Long?, limit: Int?): JsonObject {
        val account = session.account
        val page = account.messages.groupBy { it.threadId }.entries
            .filter { (_, messages) -> messages.any { labelId in it.labelIds } }
            .map { (id, messages) -> Triple(id, messages, messages.maxOf { it.timestamp }) }
            .filter { (_, _, time) -> cursor == null || cursor <= 0 || time < cursor }
            .sortedByDescending { it.third }
            .take(limit ?: DEFAULT_PAGE)
        return threadList(account, page.map { it.first to it.second })
    }

    @Synchronized
    fun threadCount(session: Session, folderId: Int, filter: Int?): JsonObject {
        val account = session.account
        if (account.folder(folderId) == null) throw BackendError(404, null, "No folder $folderId")
        return JsonObject().apply {
            addProperty("count", threadsIn(account, folderId).values.count { matches(it, filter) })
        }
    }

    @Synchronized
    fun threads(session: Session, ids: Collection<Long>): JsonObject {
        val byThread = session.account.messages.groupBy { it.threadId }
        return threadList(session.account, ids.mapNotNull { id -> byThread[id]?.let { id to it } })
    }

    @Synchronized
    fun thread(session: Session, id: Long): JsonObject {
        val messages = session.account.messages.filter { it.threadId == id }
        if (messages.isEmpty()) throw BackendError(404, null, "No thread $id")
        return threadJson(session.account, id, messages)
    }

    private fun matches(messages: List<MessageRecord>, filter: Int?): Boolean = when (filter) {
        1 -> messages.any { it.unread }
        2 -> messages.any { it.starred }
        else -> true
    }

    private fun threadList(account: Account, threads: List<Pair<Long, List<MessageRecord>>>) = JsonObject().apply {
        add("threads", JsonArray().apply { threads.forEach { (id, messages) -> add(threadJson(account, id, messages)) } })
    }

    /** Keys as the app's MessageThread reads them. */
    internal fun threadJson(account: Account, id: Long, messages: List<MessageRecord>): JsonObject {
        val sorted = messages.sortedBy { it.timestamp }
        val latest = sorted.last()
        val mine = sorted.filter { it.from.email == account.email && !it.draft && !it.delivered }
        val received = sorted.filter { (it.from.email != account.email || it.delivered) && !it.draft }
        val drafts = sorted.filter { it.draft }
        val scheduledFolder = account.folderOfType("SCHEDULED").id
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("unread_count", sorted.count { it.unread })
            addProperty("star_count", sorted.count { it.starred })
            addProperty("umc", sorted.map { it.umid }.distinct().size)
            addProperty("attachment_count", sorted.sumOf { m -> m.files.count { it.disposition == "ATTACHMENT" } })
            addProperty("draft_count", drafts.size)
            addProperty("subject", sorted.first().subject)
            addProperty("snippet", latest.snippet)
            add("folder_ids", JsonArray().apply { sorted.map { it.folderId }.distinct().forEach { add(it) } })
            received.lastOrNull()?.let { addProperty("last_message_received_timestamp", it.timestamp) }
            mine.lastOrNull()?.let { addProperty("last_message_sent_timestamp", it.timestamp) }
            drafts.lastOrNull()?.let { addProperty("ldts", it.timestamp) }
            sorted.firstOrNull { it.folderId == scheduledFolder }?.let { addProperty("fst", it.timestamp) }
            addProperty("state", if (sorted.any { it.priority }) PRIORITY_STATE else 0)
            add("tp", JsonObject().apply {
                add("from", JsonArray().apply { sorted.map { it.from }.distinctBy { it.email }.forEach { add(it.toJson()) } })
                add("to", JsonArray().apply { sorted.flatMap { it.to }.distinctBy { it.email }.forEach { add(it.toJson()) } })
                add("bcc", JsonArray().apply { sorted.flatMap { it.bcc }.distinctBy { it.email }.forEach { add(it.toJson()) } })
            })
            addProperty("utxnid", sorted.maxOf { it.txnId })
            add("lids", JsonArray().apply { sorted.flatMap { it.labelIds }.distinct().forEach { add(it) } })
        }
    }

    // ---- Messages ----

    /** A page of the folder's messages, newest first, older than [cursor]; [filter] as for threads. */
    @Synchronized
    fun folderMessages(session: Session, folderId: Int, cursor: Long?, filter: Int?, limit: Int?): JsonObject {
        val account = session.account
        if (account.folder(folderId) == null) throw BackendError(404, null, "No folder $folderId")
        val page = account.messages
            .filter { it.folderId == folderId && matches(listOf(it), filter) }
            .filter { cursor == null || cursor <= 0 || it.timestamp < cursor }
            .sortedByDescending { it.timestamp }
            .take(limit ?: DEFAULT_PAGE)
        return messageList(page)
    }

    @Synchronized
    fun threadMessages(session: Session, threadId: Long): JsonObject =
        messageList(session.account.messages.filter { it.threadId == threadId }.sortedBy { it.timestamp })

    /** The messages of each thread asked for, keyed by thread id: those of the mids given, or all. */
    @Synchronized
    fun messagesOfThreads(session: Session, threads: Map<Long, List<String>?>): JsonObject = JsonObject().apply {
        add("messages", JsonObject().apply {
            threads.forEach { (threadId, mids) ->
                val messages = session.account.messages
                    .filter { it.threadId == threadId && (mids == null || it.mid in mids) }
                    .sortedBy { it.timestamp }
                add(threadId.toString(), JsonArray().apply { messages.forEach { add(messageJson(it)) } })
            }
        })
    }

    @Synchronized
    fun messageBody(session: Session, mid: String): JsonObject {
        val message = session.account.messages.firstOrNull { it.mid == mid } ?: throw BackendError(404, null, "No message $mid")
        return JsonObject().apply {
            addProperty("mid", message.mid)
            addProperty("body", message.body)
        }
    }

    /**
     * messages/body/link (MessageBodyLinkRequest {msgBodyReqs: [{mid, mhid}]}): for each of the session's messages
     * asked for, a link its body is downloaded from (DownloadApi), as BodyLinksResponse reads it; the body is served
     * as S3Body's JSON ({"body": ...}).
     */
    @Synchronized
    fun messageBodyLinks(session: Session, body: JsonObject) = JsonObject().apply {
        add("links", JsonObject().apply {
            body.getAsJsonArray("msgBodyReqs")?.map { it.asJsonObject }.orEmpty().forEach { asked ->
                val message = session.account.messages.firstOrNull { it.mid == asked.optString("mid") && it.messageHeaderId == asked.optString("mhid") }
                    ?: return@forEach
                val json = JsonObject().apply { addProperty("body", message.body) }.toString().toByteArray()
                val file = this@BackendState.files.add("body", "application/json", json, id = "body ${session.account.email} ${message.mid}")
                add(message.mid, JsonObject().apply { addProperty("url", files.link(file)) })
            }
        })
    }

    /** The follow-up reminder set on a sent message: {"reminderTime": epoch seconds, 0 when none}. */
    fun followup(session: Session, mid: String): JsonObject {
        val message = session.account.messages.firstOrNull { it.mid == mid } ?: throw BackendError(404, null, "No message $mid")
        return JsonObject().apply { addProperty("reminderTime", message.followupAt / 1000) }
    }

    /** Sets ([at]: epoch milliseconds) or removes ([at] 0) the follow-up reminder of the message [mid] ([mhid]). */
    @Synchronized
    fun setFollowup(session: Session, mid: String?, mhid: String?, at: Long) {
        val message = session.account.messages.firstOrNull { it.mid == mid && it.messageHeaderId == mhid }
            ?: throw BackendError(404, null, "No message $mid $mhid")
        message.followupAt = at
    }

    private fun messageList(messages: List<MessageRecord>) = JsonObject().apply {
        add("messages", JsonArray().apply { messages.forEach { add(messageJson(it)) } })
    }

    /** Keys as the app's Message reads them. */
    internal fun messageJson(m: MessageRecord) = JsonObject().apply {
        addProperty("mid", m.mid)
        addProperty("umid", m.umid)
        addProperty("folder_id", m.folderId)
        addProperty("thread_id", m.threadId)
        addProperty("subject", m.subject)
        addProperty("snippet", m.snippet)
        add("to", JsonArray().apply { m.to.forEach { add(it.toJson()) } })
        add("from", JsonArray().apply { add(m.from.toJson()) })
        add("cc", JsonArray().apply { m.cc.forEach { add(it.toJson()) } })
        add("bcc", JsonArray().apply { m.bcc.forEach { add(it.toJson()) } })
        add("reply_to", JsonArray())
        add("files", files.filesJson(m.files))
        if (m.files.isNotEmpty()) add("mpi", files.mimePartsJson(m.files))
        addProperty("u", m.unread)
        addProperty("s", m.starred)
        addProperty("d", m.draft)
        addProperty("t", m.tracked)
        add("headers", JsonObject().apply {
            addProperty("messageHeaderId", m.messageHeaderId)
            m.replyMessageHeaderId?.let { addProperty("replyMessageHeaderId", it) }
            addProperty("date", m.timestamp)
        })
        addProperty("state", (if (m.priority) PRIORITY_STATE else 0) or (if (m.folderId == SCHEDULED_FOLDER_ID) SCHEDULED_STATE else 0))
        addProperty("mbl", m.body.length)
        add("lids", JsonArray().apply { m.labelIds.forEach { add(it) } })
    }

    // ---- Read receipts and tracking (MessageService's tracking calls, AtlasApi, the receipt pixel) ----

    private class PixelTarget(val senderEmail: String, val messageHeaderId: String, val recipientEmail: String)

    private val pixels = mutableMapOf<String, PixelTarget>()

    private fun pixelUrl(sender: Account, message: MessageRecord, recipientEmail: String): String {
        val token = UUID.randomUUID().toString()
        pixels[token] = PixelTarget(sender.email, message.messageHeaderId, recipientEmail.lowercase())
        return "$selfUrl/track/open/$token"
    }

    /**
     * A recipient's mail client loaded the read-receipt pixel of its copy: the sender's tracked message
     * records the recipient's first open.
     */
    @Synchronized
    fun recordOpen(token: String) {
        val target = pixels[token] ?: throw BackendError(404, null, "No tracking pixel $token")
        val sender = accounts[target.senderEmail] ?: return
        val message = sender.messages.firstOrNull { it.tracked && it.messageHeaderId == target.messageHeaderId && !it.draft } ?: return
        if (message.opens.none { it.email == target.recipientEmail }) {
            message.opens += MessageRecord.Open(target.recipientEmail, clock())
            sender.nextTxn()
        }
    }

    /** The account's tracked messages that were opened, most recently opened first. */
    private fun openedMessages(account: Account): List<MessageRecord> =
        account.messages.filter { it.tracked && it.opens.isNotEmpty() && !it.draft }
            .sortedByDescending { m -> m.opens.maxOf { it.timestamp } }

    private fun trackInfoJson(message: MessageRecord): String = JsonArray().apply {
        message.opens.forEach { open ->
            add(JsonObject().apply {
                addProperty("email", open.email)
                addProperty("timestamp", open.timestamp)
            })
        }
    }.toString()

    /** A page of records, opened before [cursor] (the latest open of the previous page's last record). */
    private fun trackingPage(messages: List<MessageRecord>, cursor: Long?, limit: Int, record: (MessageRecord) -> JsonObject) =
        messages.filter { m -> cursor == null || m.opens.maxOf { it.timestamp } < cursor }.take(limit).let { page ->
            JsonObject().apply {
                add("ti", JsonArray().apply { page.forEach { add(record(it)) } })
                if (page.size == limit) addProperty("cursor", page.last().opens.maxOf { it.timestamp })
            }
        }

    /** Keys as MessageTrackingInfoData reads them (type 0: the message was opened). */
    private fun trackingRecord(m: MessageRecord) = JsonObject().apply {
        addProperty("id", "open-${m.mid}")
        addProperty("t", 0)
        addProperty("sb", m.subject)
        addProperty("sn", m.snippet)
        addProperty("r", trackInfoJson(m))
    }

    /** Every opened tracked message of the account, newest activity first (ActivityTrackingInfoData's keys). */
    @Synchronized
    fun activityTrackingInfo(session: Session, limit: Int?, cursor: Long?): JsonObject =
        trackingPage(openedMessages(session.account), cursor, limit ?: DEFAULT_PAGE) { m ->
            trackingRecord(m).apply {
                addProperty("mhid_s", m.messageHeaderId)
                addProperty("mid", m.mid)
                addProperty("tid", m.threadId)
                addProperty("t_info_synced", true)
            }
        }

    /** The records of the messages whose header id starts with [prefix], less the track ids excluded. */
    @Synchronized
    fun messageTrackingInfo(session: Session, prefix: String?, excluded: List<String>, cursor: Long?): JsonObject {
        if (prefix.isNullOrEmpty()) throw BackendError(400, null, "No message header id prefix")
        val messages = openedMessages(session.account).filter { it.messageHeaderId.startsWith(prefix) && "open-${it.mid}" !in excluded }
        return trackingPage(messages, cursor, DEFAULT_PAGE, ::trackingRecord)
    }

    /**
     * The account's read-receipt usage in the present period (the calendar month, UTC): the tracked
     * messages first opened in it, and when the latest open was.
     */
    @Synchronized
    fun atlasUsage(session: Session): JsonObject {
        val periodStart = java.time.Instant.ofEpochMilli(clock()).atZone(java.time.ZoneOffset.UTC).toLocalDate()
            .withDayOfMonth(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        val opened = openedMessages(session.account)
        return JsonObject().apply {
            addProperty("used", opened.count { m -> m.opens.minOf { it.timestamp } >= periodStart })
            opened.firstOrNull()?.let { m -> addProperty("lastReadTimestamp", m.opens.maxOf { it.timestamp }) }
            addProperty("periodStart", periodStart)
        }
    }

    // ---- Settings (SettingsApi) ----

    @Synchronized
    fun fetchSettings(session: Session, keys: List<String>): JsonObject = JsonObject().apply {
        add("settings", JsonObject().apply {
            keys.forEach { key -> session.account.settings[key]?.let { add(key, it.deepCopy()) } }
        })
    }

    @Synchronized
    fun addPushToken(session: Session, appType: String?, token: String?) {
        session.account.pushTokens[requireNotNull(appType) { "No appType" }] = requireNotNull(token) { "No token" }
    }

    /** The push tokens [email]'s devices registered, by app type (for support, as support/fetch-logs). */
    @Synchronized
    fun pushTokens(email: String): JsonObject = JsonObject().apply {
        (accountOf(email) ?: throw BackendError(404, null, "No account $email")).pushTokens.forEach { (type, token) -> addProperty(type, token) }
    }

    @Synchronized
    fun updateSettings(session: Session, values: JsonObject) {
        values.entrySet().forEach { (key, value) -> session.account.settings.add(key, value) }
    }

    // ---- Smart Write (SmartWriteApi) ----

    /**
     * Writes a text from the request's prompt, tone and length: a subject from the prompt's first
     * words and a body of a greeting, the prompt as the message and a closing in the tone. Each
     * generation counts against the plan's titan_ai cap; a plan without it, or a used-up cap, is refused.
     */
    @Synchronized
    fun generateText(session: Session, request: JsonObject): JsonObject {
        val account = session.account
        val cap = plans.getAsJsonObject(account.plan)?.getAsJsonObject("features")?.get("titan_ai")?.asString
            ?: throw BackendError(403, "FeatureLimitExceeded", "Smart Write is not in the ${account.plan} plan")
        cap.toIntOrNull()?.let { limit ->
            if (account.aiGenerations >= limit) throw BackendError(403, "FeatureLimitExceeded", "All $limit generations are used")
        }
        val up = request.getAsJsonObject("up") ?: JsonObject()
        val prompt = up["p"]?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        if (prompt.isEmpty()) throw BackendError(400, null, "An empty prompt")
        val tone = request["t"]?.takeIf { !it.isJsonNull }?.asString ?: "professional"
        val long = request["len"]?.takeIf { !it.isJsonNull }?.asString == "long"
        val recipient = up["r"]?.takeIf { !it.isJsonNull }?.asString
        account.aiGenerations++
        val words = prompt.trimEnd('.', '!', '?').split(Regex("\\s+"))
        val subject = words.take(6).joinToString(" ").replaceFirstChar { it.uppercase() }
        val greeting = when (tone) {
            "casual" -> "Hi"
            "friendly" -> "Hi there"
            else -> "Hello"
        } + (recipient?.let { " $it" } ?: "") + ","
        val closing = when (tone) {
            "casual" -> "Cheers,"
            "friendly" -> "Warm wishes,"
            else -> "Best regards,"
        }
        val message = prompt.replaceFirstChar { it.uppercase() }.let { if (it.last() in ".!?") it else "$it." }
        val body = buildString {
            append(greeting).append("\n\n").append(message)
            if (long) append("\n\nPlease let me know if you have any questions or if anything is unclear.")
            append("\n\n").append(closing).append("\n").append(account.name)
        }
        return JsonObject().apply {
            addProperty("subject", subject)
            addProperty("body", body)
        }
    }

    // ---- Appointment booking (BookingApi) ----

    private val bookingTokens = mutableMapOf<String, String>()

    /** The account's booking page, if it made one; its url is relative to the booking host. */
    @Synchronized
    fun bookingPages(session: Session): JsonObject = JsonObject().apply {
        add("bookingPages", JsonArray().apply {
            session.account.bookingPage?.let { page ->
                add(JsonObject().apply {
                    addProperty("id", session.account.id)
                    addProperty("title", page["title"].asString)
                    addProperty("url", "/" + page["slug"].asString)
                })
            }
        })
    }

    @Synchronized
    fun bookingServices(session: Session, bookingPageId: Long): JsonObject {
        val account = session.account
        val page = account.bookingPage?.takeIf { bookingPageId == account.id }
            ?: throw BackendError(404, null, "No booking page $bookingPageId")
        return JsonObject().apply {
            add("services", JsonArray().apply {
                page.getAsJsonArray("services")?.forEachIndexed { index, element ->
                    val service = element.asJsonObject
                    add(JsonObject().apply {
                        addProperty("id", index + 1L)
                        addProperty("accountId", account.id)
                        addProperty("title", service["title"].asString)
                        addProperty("slug", service["slug"].asString)
                        addProperty("active", service["active"]?.asBoolean ?: true)
                    })
                }
            })
        }
    }

    /** A one-time token for the booking [bookingId]'s page on the booking site. */
    @Synchronized
    fun bookingToken(session: Session, bookingId: String): JsonObject {
        if (bookingId.isBlank()) throw BackendError(400, null, "No booking id")
        val token = UUID.randomUUID().toString()
        bookingTokens[token] = bookingId
        return JsonObject().apply {
            addProperty("baseUrl", "$selfUrl/booking")
            addProperty("token", token)
        }
    }

    // ---- E-mail templates (VersionedLocaleApi) ----

    /** The account's own templates and the library's, keys as the app's Template reads them; version 1 from the start. */
    @Synchronized
    fun templates(session: Session): JsonObject = JsonObject().apply {
        addProperty("version", 1L)
        add("templates", JsonArray().apply {
            session.account.templates.forEachIndexed { index, template ->
                add(template.deepCopy().apply {
                    addProperty("id", "u${index + 1}")
                    addProperty("type", "user_created")
                })
            }
            templateLibrary.forEachIndexed { index, template ->
                add(template.deepCopy().asJsonObject.apply {
                    addProperty("id", "l${index + 1}")
                    addProperty("type", "default")
                })
            }
        })
    }

    // ---- Drafts and sending (DraftApi) ----

    /** The time zone each scheduled message (by mid) was scheduled in. */
    private val scheduleZones = mutableMapOf<String, String>()

    /** A draft or outgoing message as the app's request bodies write it (UpsertDraftRequest, ScheduledMessage). */
    private fun outgoing(
        account: Account,
        body: JsonObject,
        folder: FolderRecord,
        existing: MessageRecord?,
        timestamp: Long,
    ): MessageRecord {
        val threadId = body["thread_id"]?.takeIf { !it.isJsonNull }?.asLong?.takeIf { id -> account.messages.any { it.threadId == id } }
            ?: existing?.threadId ?: nextThreadId++
        val mid = existing?.mid ?: newMid()
        return MessageRecord(
            mid = mid,
            umid = existing?.umid ?: nextUmid++,
            folderId = folder.id,
            threadId = threadId,
            subject = body["subject"]?.takeIf { !it.isJsonNull }?.asString ?: "",
            body = body["body"]?.takeIf { !it.isJsonNull }?.asString ?: "",
            from = (body["sender"] as? JsonObject)?.let(::address) ?: Address(account.name, account.email),
            to = addressList(body["to"]),
            cc = addressList(body["cc"]),
            bcc = addressList(body["bcc"]),
            unread = false,
            starred = existing?.starred ?: false,
            draft = folder.type == "DRAFTS",
            timestamp = timestamp,
            labelIds = (body["lids"] as? JsonArray)?.map { it.asInt }?.toMutableList() ?: existing?.labelIds ?: mutableListOf(),
            txnId = account.nextTxn(),
            messageHeaderId = existing?.messageHeaderId ?: "<$mid@${account.domain.name}>",
            replyMessageHeaderId = body["rmhid"]?.takeIf { !it.isJsonNull }?.asString ?: existing?.replyMessageHeaderId,
        ).apply {
            tracked = body["tracked"]?.takeIf { !it.isJsonNull }?.asBoolean ?: existing?.tracked ?: false
            // The files the body lists by id: the message's own, or ones the composer put for this draft.
            files = (body["files"] as? JsonArray)?.map { it.asString }?.map { id ->
                existing?.files?.firstOrNull { it.id == id }
                    ?: logs.uploaded().firstOrNull { it.fileId == id && it.owner == "draft:$mid" }?.let(this@BackendState.files::fromUpload)
                    ?: throw BackendError(400, null, "No file $id for this message")
            } ?: existing?.files.orEmpty()
            // The send request's followup: {"at": epoch milliseconds, "type": how it was picked}.
            followupAt = (body["followup"] as? JsonObject)?.get("at")?.takeIf { !it.isJsonNull }?.asLong
                ?: existing?.followupAt ?: 0L
        }
    }

    /** An EmailAddress as the app writes it: {"value": address, "name": name}. */
    private fun address(json: JsonObject) = Address(json["name"]?.takeIf { !it.isJsonNull }?.asString, json["value"].asString)

    private fun addressList(element: JsonElement?): List<Address> = (element as? JsonArray)?.map { address(it.asJsonObject) }.orEmpty()

    /** The account's message with [mid] in a folder of one of [types], if any. */
    private fun messageIn(account: Account, mid: String?, vararg types: String): MessageRecord? =
        account.messages.firstOrNull { it.mid == mid && account.folder(it.folderId)?.type in types }

    private fun replace(account: Account, old: MessageRecord?, new: MessageRecord) {
        if (old != null) account.messages.remove(old)
        account.messages += new
    }

    /** Keys as the app's DraftResponse reads them. */
    private fun draftResponse(m: MessageRecord) = JsonObject().apply {
        addProperty("mid", m.mid)
        addProperty("thread_id", m.threadId)
        addProperty("folder_id", m.folderId)
        addProperty("mhid", m.messageHeaderId)
        addProperty("midh", Integer.toHexString(m.messageHeaderId.hashCode()))
        addProperty("umid", m.umid)
    }

    /**
     * A draft's attachment (FileUploadApi, UploadFileMetaRequest {mid, ctid, disposition, filename, content_type}):
     * an upload session owned by the draft, whose URL the app then puts the file at (UploadService).
     */
    @Synchronized
    fun draftFile(session: Session, body: JsonObject): JsonObject {
        val draft = messageIn(session.account, body.optString("mid"), "DRAFTS")
            ?: throw BackendError(404, null, "No draft ${body.optString("mid")}")
        val upload = logs.newSession("draft:${draft.mid}", "mail").getAsJsonObject("uploadSession")
        return JsonObject().apply {
            addProperty("id", upload["fileId"].asString)
            addProperty("url", upload["uploadUrl"].asString)
            addProperty("filename", body.optString("filename") ?: throw BackendError(400, null, "No filename"))
            addProperty("expires_at", clock() / 1000 + 3600)
            addProperty("disposition", body.optString("disposition") ?: "ATTACHMENT")
            addProperty("content_type", body.optString("content_type") ?: "application/octet-stream")
            addProperty("size", 0)
            addProperty("encoding", "base64")
        }
    }

    /** Creates the draft, or changes the one the body's mid names. */
    @Synchronized
    fun upsertDraft(session: Session, body: JsonObject): JsonObject {
        val account = session.account
        val existing = messageIn(account, body.optString("mid"), "DRAFTS")
        val draft = outgoing(account, body, account.folderOfType("DRAFTS"), existing, clock())
        replace(account, existing, draft)
        return draftResponse(draft)
    }

    /**
     * Sends a message: at once, into the sender's Sent folder and each seeded recipient's inbox, or,
     * with a delay in seconds, into the Scheduled folder until then. A draft it was written as goes.
     */
    @Synchronized
    fun send(session: Session, body: JsonObject): JsonObject {
        val account = session.account
        requireRecipients(body)
        val draft = messageIn(account, body.optString("mid"), "DRAFTS")
        val delay = body["delay"]?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        if (delay > 0) {
            val message = outgoing(account, body, account.folderOfType("SCHEDULED"), draft, clock() + delay * 1000)
            replace(account, draft, message)
            scheduleZones[message.mid] = java.util.TimeZone.getDefault().id
            return draftResponse(message)
        }
        val sent = outgoing(account, body, account.folderOfType("SENT"), draft, clock())
        replace(account, draft, sent)
        deliver(account, sent)
        return draftResponse(sent)
    }

    /** Puts the message (or the draft it was written as) into the Scheduled folder for the body's time. */
    @Synchronized
    fun schedule(session: Session, body: JsonObject): JsonObject {
        val account = session.account
        requireRecipients(body)
        val time = body.getAsJsonObject("schedule") ?: throw BackendError(400, null, "A scheduled message needs a time")
        val at = try {
            java.time.OffsetDateTime.parse(time["at"].asString).toInstant().toEpochMilli()
        } catch (e: java.time.format.DateTimeParseException) {
            throw BackendError(400, null, "Not a time: ${time["at"]}")
        }
        if (at <= clock()) throw BackendError(400, null, "The scheduled time has passed")
        val draft = messageIn(account, body.optString("mid"), "DRAFTS", "SCHEDULED")
        val message = outgoing(account, body, account.folderOfType("SCHEDULED"), draft, at)
        replace(account, draft, message)
        scheduleZones[message.mid] = time["tz"]?.asString ?: java.util.TimeZone.getDefault().id
        return draftResponse(message)
    }

    /** Changes a scheduled message's content; it keeps its time. */
    @Synchronized
    fun updateScheduled(session: Session, body: JsonObject): JsonObject {
        val account = session.account
        val scheduled = messageIn(account, body.optString("mid"), "SCHEDULED") ?: throw BackendError(404, "DraftDoesNotExist", "No scheduled message ${body.optString("mid")}")
        val message = outgoing(account, body, account.folderOfType("SCHEDULED"), scheduled, scheduled.timestamp)
        replace(account, scheduled, message)
        return draftResponse(message)
    }

    /** Takes a scheduled message (by its header id) back to the drafts. */
    @Synchronized
    fun cancelSchedule(session: Session, messageHeaderId: String?): JsonObject {
        val account = session.account
        val scheduled = account.messages.firstOrNull {
            it.messageHeaderId == messageHeaderId && account.folder(it.folderId)?.type == "SCHEDULED"
        } ?: throw BackendError(404, "DraftDoesNotExist", "No scheduled message $messageHeaderId")
        val drafts = account.folderOfType("DRAFTS")
        val draft = scheduled.copyTo(drafts.id, draft = true, account.nextTxn())
        replace(account, scheduled, draft)
        scheduleZones.remove(scheduled.mid)
        return JsonObject().apply {
            addProperty("mid", draft.mid)
            addProperty("mhid", draft.messageHeaderId)
            addProperty("thread_id", draft.threadId)
            addProperty("folder_id", draft.folderId)
        }
    }

    @Synchronized
    fun deleteScheduled(session: Session, mid: String?) {
        val account = session.account
        val scheduled = messageIn(account, mid, "SCHEDULED") ?: throw BackendError(404, "DraftDoesNotExist", "No scheduled message $mid")
        account.messages.remove(scheduled)
        scheduleZones.remove(scheduled.mid)
        account.nextTxn()
    }

    /** Removes the server's copy of a draft or scheduled message. */
    @Synchronized
    fun removeDraft(session: Session, mid: String?, messageHeaderId: String?) {
        val account = session.account
        val message = messageIn(account, mid, "DRAFTS", "SCHEDULED")?.takeIf { it.messageHeaderId == messageHeaderId || messageHeaderId.isNullOrEmpty() }
            ?: throw BackendError(404, "DraftDoesNotExist", "No draft $mid")
        account.messages.remove(message)
        scheduleZones.remove(message.mid)
        account.nextTxn()
    }

    @Synchronized
    fun scheduleInfo(session: Session, mid: String?): JsonObject {
        val scheduled = messageIn(session.account, mid, "SCHEDULED") ?: throw BackendError(404, "DraftDoesNotExist", "No scheduled message $mid")
        return JsonObject().apply {
            addProperty("scheduledAt", scheduled.timestamp)
            addProperty("tz", scheduleZones[scheduled.mid] ?: java.util.TimeZone.getDefault().id)
        }
    }

    /** Sends each scheduled message whose time has come; every request runs this first. */
    @Synchronized
    fun deliverDueMessages() {
        val now = clock()
        accounts.values.forEach { account ->
            val scheduledFolder = account.folderOfType("SCHEDULED").id
            account.messages.filter { it.folderId == scheduledFolder && it.timestamp <= now }.forEach { due ->
                val sent = due.copyTo(account.folderOfType("SENT").id, draft = false, account.nextTxn())
                replace(account, due, sent)
                scheduleZones.remove(due.mid)
                deliver(account, sent)
            }
        }
    }

    /** A copy of the message in each seeded recipient's inbox, in the thread it answers if they have it. */
    private fun deliver(sender: Account, message: MessageRecord) {
        (message.to + message.cc + message.bcc).map { it.email.lowercase() }.distinct().forEach { email ->
            val recipient = accounts[email] ?: return@forEach
            val threadId = message.replyMessageHeaderId?.let { parent ->
                recipient.messages.firstOrNull { it.messageHeaderId == parent }?.threadId
            } ?: nextThreadId++
            recipient.messages += MessageRecord(
                mid = newMid(),
                umid = nextUmid++,
                folderId = recipient.folderOfType("INBOX").id,
                threadId = threadId,
                subject = message.subject,
                body = if (message.tracked) message.body.replace(TRACKING_PLACEHOLDER, pixelUrl(sender, message, email)) else message.body,
                from = message.from,
                to = message.to,
                cc = message.cc,
                bcc = emptyList(),
                unread = true,
                starred = false,
                draft = false,
                timestamp = message.timestamp,
                labelIds = mutableListOf(),
                txnId = recipient.nextTxn(),
                messageHeaderId = message.messageHeaderId,
                replyMessageHeaderId = message.replyMessageHeaderId,
            ).apply {
                files = message.files
                delivered = true
            }
        }
    }

    /** The session's message that [matches] ([what] names it in the error); 404 if there is none. */
    @Synchronized
    fun messageOf(session: Session, what: String, matches: (MessageRecord) -> Boolean): MessageRecord =
        session.account.messages.firstOrNull(matches) ?: throw BackendError(404, null, "No message $what")

    /** The calendar invites the guests of [organizer]'s new [event] (FetchEventResponse): a message with its calendar file (IcsBackend). */
    private fun invite(organizer: Account, event: JsonObject) {
        val invitation = ics.invitation(organizer, event)
        val guests = event.getAsJsonObject("attendees").keySet().filter { it != organizer.email }
        synchronized(this) {
            val message = MessageRecord(
                newMid(), nextUmid++, 0, 0, invitation.subject, invitation.body, Address(organizer.name, organizer.email), guests.map { Address(null, it) },
                emptyList(), emptyList(), false, false, false, clock(), mutableListOf(), 0,
            ).apply { files = listOf(this@BackendState.files.add(invitation.fileName, "text/calendar", invitation.calendar)) }
            deliver(organizer, message)
        }
    }

    private fun requireRecipients(body: JsonObject) {
        if (listOf("to", "cc", "bcc").all { (body[it] as? JsonArray)?.size() ?: 0 == 0 }) {
            throw BackendError(400, null, "A message needs a recipient")
        }
    }

    private fun MessageRecord.copyTo(folderId: Int, draft: Boolean, txnId: Long) = MessageRecord(
        mid, umid, folderId, threadId, subject, body, from, to, cc, bcc, unread, starred, draft, timestamp,
        labelIds, txnId, messageHeaderId, replyMessageHeaderId,
    ).also { copy ->
        copy.tracked = tracked
        copy.files = files
        copy.opens += opens
    }

    private fun JsonObject.optString(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** A test's look at an account's contacts: their addresses. */
    @Synchronized
    fun contactEmails(email: String): List<String> = accounts.getValue(email.lowercase()).contacts.map { it["email"].asString }

    /** A test's look at a mailbox: the messages of the folder of [type]. */
    @Synchronized
    fun messagesIn(email: String, type: String): List<MessageRecord> {
        val account = accounts.getValue(email.lowercase())
        val folder = account.folderOfType(type)
        return account.messages.filter { it.folderId == folder.id }.toList()
    }

    // ---- App rating checks (RatingChecksApi): the seed account's "ratingChecks", or those a test's own call sets ----

    private val ratingChecks = mutableMapOf<String, JsonArray>()

    /** Sets the checks (each {"id", "type": "strict"/"lenient", "status"}) that decide whether the app asks [email] for a rating. */
    @Synchronized
    fun setRatingChecks(email: String, checks: JsonArray) {
        ratingChecks[email.lowercase()] = checks.deepCopy()
    }

    @Synchronized
    fun ratingChecks(session: Session): JsonObject =
        JsonObject().apply { add("checks", (ratingChecks[session.account.email] ?: session.account.seed.getAsJsonArray("ratingChecks"))?.deepCopy() ?: JsonArray()) }

    // ---- Queued mail actions (the app's task queue sends them in batches: QueueApi, BatchTaskHandler) ----

    /**
     * Applies a batch of the app's queued thread and message actions, each item of the body's "reqs"
     * ({"type": the task's stored name, "data": its fields}) in order; a type this backend does not
     * know fails the whole batch with 400 before anything changes.
     */
    @Synchronized
    fun applyQueue(session: Session, body: JsonObject) {
        val account = session.account
        val items = body.getAsJsonArray("reqs")?.map { it.asJsonObject }.orEmpty()
        items.firstOrNull { it.optString("type") !in QUEUED_TYPES }?.let {
            throw BackendError(400, "UnknownTask", "Unknown queued task ${it.optString("type")}")
        }
        items.forEach { item -> applyQueued(account, item.optString("type")!!, item.getAsJsonObject("data") ?: JsonObject()) }
    }

    private fun applyQueued(account: Account, type: String, data: JsonObject) {
        val infos = data.getAsJsonArray("threadInfoList")?.map { it.asJsonObject } ?: listOfNotNull(data.getAsJsonObject("threadInfo"))
        val threadIds = infos.map { it["tid"].asLong }.toSet()
        val messageIds = infos.flatMap { info -> info.getAsJsonArray("mids")?.map { it.asString }.orEmpty() }.toSet()
        val ofThreads = account.messages.filter { it.threadId in threadIds && !it.draft }
        val ofMessages = account.messages.filter { it.mid in messageIds }
        fun folderId(name: String) = data.getAsJsonObject(name)?.get("id")?.asInt
            ?: throw BackendError(400, null, "$type names no $name")
        // A thread moves (or is deleted) out of the folder it was shown in only: alice's reply stays in Sent.
        val inSource = (data.optString("sourceFolderType") ?: data.optString("folder_type"))
            ?.let { source -> account.folders.singleOrNull { it.type == source } }?.let { from -> ofThreads.filter { it.folderId == from.id } } ?: ofThreads
        val trash = account.folderOfType("TRASH").id
        fun <K> MutableMap<K, Long>.pin(key: K) { if (data["pin"].asBoolean) put(key, System.currentTimeMillis()) else remove(key) }
        val changed: List<MessageRecord> = when (type) {
            "MoveThreadTask" -> folderId("destination_folder").let { to -> inSource.onEach { it.folderId = to } }
            "MoveMessageTask" -> folderId("destination_folder").let { to -> ofMessages.onEach { it.folderId = to } }
            "DeleteThreadTask" -> inSource.onEach { it.folderId = trash }
            "DeleteMessageTask" -> ofMessages.onEach { it.folderId = trash }
            "UpdateThreadReadStateTask" -> data["unread_state"].asBoolean.let { unread -> ofThreads.onEach { it.unread = unread } }
            "UpdateMessageReadStateTask" -> data["unread_state"].asBoolean.let { unread -> ofMessages.onEach { it.unread = unread } }
            "UpdateThreadStarStateTask" -> data["star_state"].asBoolean.let { star -> ofThreads.onEach { it.starred = star } }
            "UpdateMessageStarStateTask" -> data["star_state"].asBoolean.let { star -> ofThreads.onEach { it.starred = star } }
            "PermanentDeleteThreadTask" -> inSource.also { account.messages.removeAll(it) }
            "PermanentDeleteMessageTask" -> folderId("folder").let { from -> ofMessages.filter { it.folderId == from } }.also { account.messages.removeAll(it) }
            "ToggleThreadPinTask" -> emptyList<MessageRecord>().also { account.folder(folderId("folder"))!!.pinnedThreads.run { threadIds.forEach { pin(it) } } }
            "ToggleMessagePinTask" -> emptyList<MessageRecord>().also { account.folder(data["folderId"].asInt)!!.pinnedMessages.run { messageIds.forEach { pin(it) } } }
            "ApplyThreadLabelTask", "ApplyMessageLabelTask" -> (if (type == "ApplyThreadLabelTask") ofThreads else ofMessages).onEach { m ->
                data.getAsJsonArray("labels_removed")?.forEach { m.labelIds.remove(it.asInt) }
                data.getAsJsonArray("labels_added")?.map { it.asInt }?.filter { it !in m.labelIds }?.let { m.labelIds.addAll(it) }
            }
            // With "mve", the existing mail of the named senders ("ce") moves along with the thread.
            "UpdateThreadPriorityTask", "UpdateMessagePriorityTask" -> data["priority"].asBoolean.let { priority ->
                val senders = data.getAsJsonArray("ce")?.map { it.asString }.orEmpty().takeIf { data["mve"]?.asBoolean == true }.orEmpty()
                (if (type == "UpdateThreadPriorityTask") ofThreads else ofMessages).plus(account.messages.filter { it.from.email in senders })
                    .distinct().onEach { it.priority = priority }
            }
            else -> emptyList()
        }
        if (changed.isNotEmpty()) {
            val txn = account.nextTxn()
            changed.forEach { it.txnId = txn }
        }
    }

    // ---- Transactions and pre-sign-in events ----

    @Synchronized
    fun latestTxn(session: Session): JsonObject = JsonObject().apply { addProperty("latestTxnId", session.account.txnId) }

    /**
     * The mailbox's changes after transaction [cursor] (SyncApi.getDelta), oldest first: a thread
     * delta for each thread whose messages changed since, carrying the thread and those messages
     * ("ma"); a thread all of whose messages are new is a create, any other a modify.
     */
    @Synchronized
    fun delta(session: Session, cursor: Long): JsonObject {
        val account = session.account
        val deltas = account.messages.filter { it.txnId > cursor }.groupBy { it.threadId }.map { (threadId, changed) ->
            val thread = account.messages.filter { it.threadId == threadId }
            val data = threadJson(account, threadId, thread).apply {
                add("ma", JsonObject().apply { changed.forEach { add(it.mid, messageJson(it)) } })
            }
            val txn = changed.maxOf { it.txnId }
            JsonObject().apply {
                addProperty("id", txn)
                addProperty("objectType", "thread")
                addProperty("objectId", threadId)
                addProperty("threadId", threadId)
                addProperty("type", if (thread.all { it.txnId > cursor }) "create" else "modify")
                addProperty("data", data.toString())
                addProperty("order", txn)
            }
        }.sortedBy { it["id"].asLong }
        return JsonObject().apply { add("deltas", JsonArray().apply { deltas.forEach { add(it) } }) }
    }

    @Synchronized
    fun addPreAuthEvent(event: JsonObject) {
        preAuthEvents += event
    }

    @Synchronized
    fun preAuthEventCount(): Int = preAuthEvents.size

    @Synchronized
    internal fun preAuthEvents(): List<JsonObject> = preAuthEvents.toList()

    /** A signed-in session's batch of analytics events (MedusaApi), kept per account. */
    @Synchronized
    fun addEvents(session: Session, batch: JsonObject) {
        events.getOrPut(session.account.email) { mutableListOf() } += batch
    }

    @Synchronized
    fun eventBatches(email: String): List<JsonObject> = events[email].orEmpty().toList()

    companion object {
        const val MINUTE = 60_000L
        const val DAY = 24 * 60 * MINUTE
        const val DEFAULT_PAGE = 25
        const val MAX_LABELS = 100
        /** What the app's read-receipt pixel points at until the backend gives each recipient its own address. */
        const val TRACKING_PLACEHOLDER = "{{track-read-receipt}}"
        const val MAX_MAIL_SIZE = 25L * 1024 * 1024
        /** The queued task types applyQueue carries out (their stored names, TaskDeserializerImpl). */
        private val QUEUED_TYPES = setOf("MoveThreadTask", "MoveMessageTask", "DeleteThreadTask", "UpdateThreadReadStateTask", "UpdateMessageStarStateTask", "PermanentDeleteThreadTask", "PermanentDeleteMessageTask",
            "ApplyThreadLabelTask", "ApplyMessageLabelTask", "UpdateThreadPriorityTask", "UpdateMessagePriorityTask",
            "UpdateThreadStarStateTask", "ToggleThreadPinTask", "UpdateMessageReadStateTask", "ToggleMessagePinTask", "DeleteMessageTask")
        const val PRIORITY_STATE = 4096
        /** A message waiting in Scheduled: scheduled (32) and still cancellable (1024), as the app's MessageFlags read them. */
        const val SCHEDULED_STATE = 32 or 1024
        const val MB = 1024L * 1024
        const val QUOTA = 5 * 1024 * MB
        val STANDARD_FOLDERS = listOf(
            "Inbox" to "INBOX", "Sent" to "SENT", "Drafts" to "DRAFTS", "Archive" to "ARCHIVE",
            "Spam" to "SPAM", "Trash" to "TRASH", "Scheduled" to "SCHEDULED",
        )
        val SCHEDULED_FOLDER_ID = STANDARD_FOLDERS.indexOfFirst { it.second == "SCHEDULED" } + 1

        /** The seed file next to this class. */
        fun fromSeed(resource: String = "seed.json"): BackendState {
            val stream = BackendState::class.java.getResourceAsStream(resource)
                ?: error("No $resource beside ${BackendState::class.java.name}")
            return BackendState(InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject })
        }
    }
}

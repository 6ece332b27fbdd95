// Stand-in for the app's backend (which can't be had here): an HTTP server on this machine, on the JDK's
// own com.sun.net.httpserver, answering the endpoints of the app's API interfaces from BackendState.
// Tests and the start runner call start()/stop(); main() runs it alone. The app is pointed at it by the
// system property that unnamed.ApiEndpoints reads ("backend.url" = [BackendServer.url]).
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class BackendServer(val state: BackendState = BackendState.fromSeed()) {
    private var server: HttpServer? = null

    /** The address the server answers at, e.g. http://127.0.0.1:40123 (no trailing slash). */
    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    /** Starts on [port] of the loopback address; 0 takes a free port. */
    @JvmOverloads
    fun start(port: Int = 0): BackendServer {
        check(server == null) { "already started" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "backend-stand-in").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.servePages(state)
        http.start()
        server = http
        state.selfUrl = url
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val request = Request(exchange)
        val (status, body) = try {
            if (request.method == "GET" && request.path.startsWith("download/")) return sendFile(exchange, state.files.download(request.path.substringAfter('/')))
            val answer = route(request)
            if (answer == null) 204 to null else 200 to answer
        } catch (e: BackendError) {
            e.status to e.body()
        } catch (e: JsonParseException) {
            400 to BackendError(400, null, "The body is not JSON: ${e.message}").body()
        } catch (e: IllegalArgumentException) {
            400 to BackendError(400, null, e.message ?: "Bad request").body()
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val bytes = body.toString().toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    /** A message's file, as its bytes (DownloadApi). */
    private fun sendFile(exchange: HttpExchange, file: StoredFile) {
        exchange.responseHeaders.add("Content-Type", file.contentType)
        exchange.sendResponseHeaders(200, file.bytes.size.toLong())
        exchange.responseBody.write(file.bytes)
    }

    /** The answer for one request; null is an empty 204 answer. */
    private fun route(request: Request): JsonElement? {
        val path = request.path
        state.deliverDueMessages()
        val session by lazy { state.requireSession(request.token) }
        return when (request.method to path) {
            "GET" to "cluster-config" -> state.clusterConfig(request.query("email"))
            "POST" to "auth/login" -> request.json().let { state.login(it.string("email"), it.string("password")) }
            "POST" to "auth/2fa" -> state.validate2FA(request.token, request.json().string("code"))
            "POST" to "auth/session" -> state.fetchSession(request.token, request.json().string("email"))
            "POST" to "auth/logout" -> { if (!state.customers.logout(request.token)) state.logout(request.token); null }
            "POST" to "addPreAuthEvent" -> { state.addPreAuthEvent(request.json()); null }
            "POST" to "email/forgot-password" -> state.forgotPassword(request.json().string("email"))
            "POST" to "addEvents" -> { if (!state.customers.addEvents(request.token, request.json())) state.addEvents(session, request.json()); null }
            // LogUploadApi's "." on the ticket host, FeedbackApi's "." on the mail API ("m/").
            "POST" to "" -> state.logs.preAuthUploadSession(request.json())
            "POST" to "logs/upload-session" -> state.logs.uploadSession(request.json())
            "POST" to "m" -> { state.logs.submitFeedback(request.json()); null }
            "GET" to "remote-config" -> state.reports.remoteConfig()
            "GET" to "support/push-tokens" -> state.pushTokens(request.query("email"))
            "POST" to "support/fetch-logs" -> state.queueFetchLogs(request.query("email"), request.queryOrNull("deviceId"))

            "GET" to "accounts/info" -> {
                val email = request.query("email")
                if (!email.equals(session.account.email, ignoreCase = true)) throw BackendError(403, null, "Not this session's account")
                state.accountInfo(email)
            }
            "POST" to "accounts/alternate-email" -> request.json().let {
                state.setAlternateEmail(session, it["accountId"]?.asLong ?: -1, it.string("alternateEmail")); null
            }
            "POST" to "email/change-password" -> request.json().let {
                state.changePassword(session, it.string("currentPassword"), it.string("newPassword")); null
            }
            "POST" to "accounts/flags/clear" -> {
                state.clearFlags(session, request.json().getAsJsonArray("unsetFlags")?.map { it.asString }.orEmpty()); null
            }
            "POST" to "accounts/flags/set" -> {
                state.setFlags(session, request.json().getAsJsonArray("setFlags")?.map { it.asString }.orEmpty()); null
            }
            "GET" to "bundles/info" -> state.bundleInfo(session)
            "GET" to "senders" -> JsonObject().apply { session.account; add("senders", JsonArray()) }
            "GET" to "bundles/suite" -> state.mailSuite(session)
            "GET" to "cello/token", "GET" to "cello/rewards" -> state.referral.route(session, path)
            "POST" to "gmailSync" -> state.gmail.link(state, session, request.json().string("gmailAuthCode"))
            "POST" to "getSyncAccounts" -> state.gmail.accounts(session)
            "POST" to "stopSync" -> { state.gmail.stop(session, request.json()["gaid"]?.asLong ?: -1); null }
            "GET" to "partners/by-email" -> state.partner(request.query("email"))
            "GET" to "partners/by-domain" -> state.partner(request.query("domain"))
            "GET" to "account/get-feature-settings" -> state.featureSettings(session)
            "POST" to "account/get-feature-usage" -> state.featureUsage(session, request.json().getAsJsonArray("features")?.map { it.asString }.orEmpty())
            "GET" to "preferences" -> state.preferences(session)
            "PATCH" to "preferences" -> state.updatePreferences(session, request.json().getAsJsonObject("preferences") ?: JsonObject())
            "GET" to "txn/latest" -> state.latestTxn(session)
            "GET" to "delta" -> request.query("cursor").toLong().let { state.reports.withActions(session.account, it, state.delta(session, it)) }
            "POST" to "queue" -> { state.applyQueue(session, request.json()); null }
            "POST" to "domain/dns-check" -> state.dnsCheck(session)
            "GET" to "nudge-info" -> state.nudgeInfo(session, request.queryOrNull("features").orEmpty().split(','))

            "GET" to "folders" -> state.folders(session)
            "POST" to "folders" -> state.createFolder(session, request.json().string("folder_name"))
            "GET" to "labels" -> state.labels(session)
            "GET" to "labels/cc-templates" -> state.ccTemplateLabels(session)
            "POST" to "labels/create" -> request.json().let {
                state.createLabel(session, it.string("ln"), it.getAsJsonObject("lp")?.string("color"))
            }
            "POST" to "labels/update" -> request.json().let {
                state.updateLabel(session, it["lid"]?.asInt ?: -1, it.string("ln"), it.getAsJsonObject("lp")?.string("color"))
            }
            "POST" to "labels/delete" -> { state.deleteLabel(session, request.query("lid").toInt()); null }
            "GET" to "threads" -> state.folderThreads(
                session, request.query("folder_id").toInt(), request.longOrNull("cursor"), request.intOrNull("l"), request.intOrNull("limit"),
            )
            "GET" to "threads/count" -> state.threadCount(session, request.query("folder_id").toInt(), request.intOrNull("l"))
            "POST" to "threads" -> state.threads(session, request.json().getAsJsonObject("threads")?.keySet().orEmpty().map { it.toLong() })
            "GET" to "labels/threads" -> state.labelThreads(
                session, request.query("label_id").toInt(), request.longOrNull("cursor"), request.intOrNull("limit"),
            )
            "GET" to "messages" -> state.folderMessages(
                session, request.query("folder_id").toInt(), request.longOrNull("cursor"), request.intOrNull("l"), request.intOrNull("limit"),
            )
            "POST" to "messages" -> state.messagesOfThreads(
                session,
                request.json().getAsJsonArray("threads")?.associate { element ->
                    val thread = element.asJsonObject
                    thread["tid"].asLong to thread.getAsJsonArray("mids")?.map { it.asString }
                }.orEmpty(),
            )
            "GET" to "v2/messages/threads" -> state.threadMessages(session, request.query("thread_id").toLong())
            "GET" to "v2/messages/body" -> state.messageBody(session, request.query("mid"))
            "POST" to "messages/body/link" -> state.messageBodyLinks(session, request.json())
            "POST" to "message/parts" -> request.json().let { body ->
                val mid = body.string("mid")
                state.files.parts(state.messageOf(session, "$mid") { it.mid == mid && it.messageHeaderId == body.string("mhid") }, body.getAsJsonArray("ids")?.map { it.asString }.orEmpty())
            }
            "POST" to "message/parts/links", "POST" to "message/parts/links/draft" -> request.json().let { body ->
                val umid = body["umid"]?.asLong
                state.files.links(state.messageOf(session, "umid $umid") { it.umid == umid }, body.getAsJsonObject("mpi") ?: JsonObject(), path.endsWith("draft"))
            }
            "POST" to "ics/v2" -> state.ics.fetch(session.account, request.json())
            "POST" to "ics/rsvp" -> { state.ics.rsvp(session.account, request.json()); null }
            "GET" to "messages/followup" -> state.followup(session, request.query("mid"))
            "POST" to "messages/followup", "POST" to "messages/followup/remove" -> request.json().let {
                val at = if (path.endsWith("remove")) 0L else it.getAsJsonObject("followup")?.get("at")?.asLong ?: throw IllegalArgumentException("No followup")
                state.setFollowup(session, it.string("mid"), it.string("mhid"), at); null
            }
            "GET" to "activity/trackingInfo" -> state.activityTrackingInfo(session, request.intOrNull("limit"), request.longOrNull("cursor"))
            "POST" to "message/trackingInfo" -> request.json().let {
                state.messageTrackingInfo(
                    session, it.string("mhid_s"), it.getAsJsonArray("ex_track_ids")?.map { id -> id.asString }.orEmpty(), request.longOrNull("cursor"),
                )
            }
            "GET" to "atlas/usage" -> state.atlasUsage(session)
            "GET" to "app/ratingChecks" -> state.ratingChecks(session)

            "GET" to "templates" -> state.templates(session)
            "GET" to "bp/get" -> state.bookingPages(session)
            "GET" to "service/getAll" -> state.bookingServices(session, request.query("bpId").toLong())
            "GET" to "bevent/bookingToken" -> state.bookingToken(session, request.query("id"))
            "POST" to "settings/fetch" -> state.fetchSettings(session, request.json().getAsJsonArray("keys")?.map { it.asString }.orEmpty())
            "POST" to "settings/add" -> request.json().let { state.addPushToken(session, it.string("appType"), it.string("token")); null }
            "POST" to "settings" -> { state.updateSettings(session, request.json().getAsJsonObject("settings") ?: JsonObject()); null }
            "POST" to "ai/generate" -> state.generateText(session, request.json())
            "POST" to "drafts" -> state.upsertDraft(session, request.json())
            "POST" to "files" -> state.draftFile(session, request.json())
            "POST" to "drafts/send" -> state.send(session, request.json())
            "POST" to "drafts/schedule" -> state.schedule(session, request.json())
            "POST" to "drafts/schedule/update" -> state.updateScheduled(session, request.json())
            "POST" to "drafts/schedule/cancel" -> state.cancelSchedule(session, request.json().string("mhid"))
            "POST" to "drafts/schedule/delete" -> { state.deleteScheduled(session, request.json().string("mid")); null }
            "POST" to "drafts/remove" -> { state.removeDraft(session, request.query("mid"), request.queryOrNull("mhid")); null }
            "GET" to "drafts/schedule/info" -> state.scheduleInfo(session, request.query("mid"))
            else -> when {
                request.method == "GET" && path.startsWith("track/open/") -> { state.recordOpen(path.removePrefix("track/open/")); null }
                request.method == "POST" && path.startsWith("hooks/") -> { state.reports.receive(path.removePrefix("hooks/"), request.json()); null }
                request.method == "GET" && path.startsWith("hooks/") ->
                    JsonObject().apply { add("messages", JsonArray().apply { state.reports.received(path.removePrefix("hooks/")).forEach(::add) }) }
                request.method == "PUT" && path.startsWith("uploads/") -> {
                    state.logs.put(path.removePrefix("uploads/"), request.header("Content-Type"), request.header("Content-Disposition"), request.bytes); null
                }
                path.startsWith("contacts/") || path == "search" ->
                    state.servicesRoute(session, request.method, path, request.json())
                path.startsWith("customer/") -> state.customers.route(request.method, path, request.json(), request.token)
                path.startsWith("cello-api/") -> state.referral.initializeMobile(path.removePrefix("cello-api/"), request.token)
                path.startsWith("kairos/") ->
                    state.calendar.route(session.account, request.method, path.removePrefix("kairos/"), request.json(), request::query)
                request.method == "GET" && path.startsWith("threads/") ->
                    state.thread(session, path.removePrefix("threads/").toLongOrNull() ?: throw notFound(request))
                else -> throw notFound(request)
            }
        }
    }

    private fun notFound(request: Request) = BackendError(404, null, "No endpoint ${request.method} ${request.path}")

    private class Request(exchange: HttpExchange) {
        val method: String = exchange.requestMethod.uppercase()

        /** The path less its leading slash and less one base segment ("m/", "internal/", ...). */
        val path: String = exchange.requestURI.rawPath.trim('/').let { raw ->
            val first = raw.substringBefore('/')
            if (first in BASE_SEGMENTS && raw.contains('/')) raw.substringAfter('/') else raw
        }

        private val queries: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.isNotEmpty() }
            .associate { pair -> decode(pair.substringBefore('=')) to decode(pair.substringAfter('=', "")) }

        /** The session token: the Authorization header as sent (bearerToken drops its "Bearer " prefix) or X-CP-Token. */
        val token: String? = exchange.requestHeaders.getFirst("Authorization") ?: exchange.requestHeaders.getFirst("X-CP-Token")

        val bytes: ByteArray = exchange.requestBody.readBytes()
        val body: String = bytes.toString(Charsets.UTF_8)

        private val headers = exchange.requestHeaders

        fun header(name: String): String? = headers.getFirst(name)

        fun query(name: String): String = queries[name] ?: throw IllegalArgumentException("Query parameter $name is missing")
        fun queryOrNull(name: String): String? = queries[name]
        fun longOrNull(name: String): Long? = queries[name]?.toLongOrNull()
        fun intOrNull(name: String): Int? = queries[name]?.toIntOrNull()
        fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject

        private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)
    }

    companion object {
        /** The base paths the app's Retrofit instances are built on; one backend answers them all. */
        private val BASE_SEGMENTS = setOf("m", "r", "internal", "panel", "external", "flockmail-integrations")

        private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

        /** Runs the stand-in alone: `[port]` (default: a free one); prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in at ${server.url} (point the app at it with -Dbackend.url=${server.url})")
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }
    }
}

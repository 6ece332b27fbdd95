// Stand-in for the app's backend (which can't be had here): customers, the owners of bundles (a domain and
// the products ordered on it, such as a site) who need no mailbox: their sign-in, sessions and bundles
// (the customer/* endpoints of the business-logic host), and the page of the site app that the site tab
// opens, signed in with a mailbox's or a customer's session token.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.util.UUID

class CustomerBackend(seed: JsonArray?, private val clock: () -> Long) {
    class Bundle(val id: Long, val domain: String, val orders: List<String>)

    class Customer(val id: Long, val email: String, val password: String, val name: String, val bundles: List<Bundle>)

    private val customers = mutableMapOf<String, Customer>()
    private val sessions = mutableMapOf<String, Customer>()

    init {
        var nextBundle = 100L
        seed?.forEachIndexed { i, element ->
            val c = element.asJsonObject
            val email = c["email"].asString.lowercase()
            val bundles = c.getAsJsonArray("bundles")?.map { b ->
                val bundle = b.asJsonObject
                Bundle(nextBundle++, bundle["domain"].asString, bundle.getAsJsonArray("orders")?.map { it.asString }.orEmpty())
            }.orEmpty()
            customers[email] = Customer(1000L + i, email, c["password"].asString, c["name"]?.asString ?: email, bundles)
        }
    }

    @Synchronized
    fun has(email: String): Boolean = customers.containsKey(email.lowercase())

    /** The customer's endpoints; null is an empty answer. */
    fun route(method: String, path: String, body: JsonObject, token: String?): JsonElement? = when (method to path) {
        "POST" to "customer/login" -> login(body["email"]?.asString, body["password"]?.asString)
        "GET" to "customer/bundles" -> bundles(requireCustomer(token))
        "POST" to "customer/forgot-password" -> forgotPassword(body["email"]?.asString)
        else -> throw BackendError(404, null, "No endpoint $method $path")
    }

    /** A right password opens a session, answered as CustomerSessionInfo; a wrong one gives 401. */
    @Synchronized
    fun login(email: String?, password: String?): JsonObject {
        val customer = customers[email?.lowercase()]
        if (customer == null || customer.password != password) {
            throw BackendError(401, "AuthenticationError", "The e-mail address or the password is wrong")
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = customer
        return JsonObject().apply {
            addProperty("bllUserId", customer.id)
            addProperty("bllCustomerId", "customer-${customer.id}")
            addProperty("token", token)
            addProperty("expiryEpochTimestamp", clock() + 30 * BackendState.DAY)
            addProperty("userEmail", customer.email)
            addProperty("isDomainAdmin", true)
            addProperty("primaryDomain", customer.bundles.firstOrNull()?.domain)
            add("actor", JsonObject().apply {
                addProperty("role", "owner")
                addProperty("id", customer.id.toString())
                addProperty("email", customer.email)
                add("attrs", JsonObject().apply { addProperty("name", customer.name) })
            })
            add("bundles", bundles(customer))
        }
    }

    /** The analytics batches that customers' sessions sent (MedusaApi's addEvents), by address. */
    private val events = mutableMapOf<String, MutableList<JsonObject>>()

    /** Keeps a batch of a customer's session; false when [token] is not a customer's. */
    @Synchronized
    fun addEvents(token: String?, batch: JsonObject): Boolean {
        val customer = sessions[bearerToken(token)] ?: return false
        events.getOrPut(customer.email) { mutableListOf() } += batch
        return true
    }

    /** A password reset: the link goes to the customer's own address, so no other address is named; an unknown one is refused. */
    @Synchronized
    fun forgotPassword(email: String?): JsonObject {
        if (customers[email?.lowercase()] == null) throw BackendError(404, "ACCOUNT_NOT_FOUND", "No customer account has that address")
        return JsonObject()
    }

    /** Ends a customer's session; false when [token] is not a customer's. */
    @Synchronized
    fun logout(token: String?): Boolean = sessions.remove(bearerToken(token)) != null

    /** When the seed's bundles were made: a year before the start. */
    private val createdAt = clock() - 365 * BackendState.DAY

    /** Each bundle as ProductBundle reads it: active, with each of its orders active on the free plan (order id = bundle id * 10 + place). */
    private fun bundles(customer: Customer) = JsonArray().apply {
        customer.bundles.forEach { bundle ->
            add(JsonObject().apply {
                addProperty("bundleId", bundle.id)
                addProperty("domain", bundle.domain)
                addProperty("status", "Active")
                addProperty("createdAt", createdAt)
                add("orders", JsonArray().apply {
                    bundle.orders.forEachIndexed { i, type ->
                        add(JsonObject().apply {
                            addProperty("orderId", bundle.id * 10 + i)
                            addProperty("type", type)
                            addProperty("status", "Active")
                            addProperty("planId", 1)
                            addProperty("planType", "free")
                            addProperty("createdAt", createdAt)
                        })
                    }
                })
            })
        }
    }

    @Synchronized
    private fun requireCustomer(token: String?): Customer =
        sessions[bearerToken(token)] ?: throw BackendError(401, "CustomerInvalidToken", "The customer's session is not known")

    /**
     * The site app's page (GET /site/?email&token&...): the site of the session's domain, for a mailbox's
     * session ([mailboxOf] gives its address) or a customer's; an unknown session is refused.
     */
    fun sitePage(query: String, mailboxOf: (String) -> String?): Page {
        val params = query.split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
        val token = params["token"].orEmpty()
        val email = synchronized(this) { sessions[token]?.email } ?: runCatching { mailboxOf(token) }.getOrNull()
            ?: return Page(401, "<html><body><h1>Sign in again</h1></body></html>")
        val domain = email.substringAfter('@')
        return Page(200, "<html><head><title>$domain</title></head><body><h1>The site of $domain</h1><p>Signed in as $email</p></body></html>")
    }
}

/** The domain's mailboxes have a site (an active Site order): "site" in its seed. */
val Domain.site: Boolean get() = seed["site"]?.asBoolean ?: false

/** An answer that is a page for a web view rather than JSON: [status], its HTML, and where it redirects to. */
class Page(val status: Int, val html: String?, val location: String? = null)

/**
 * Serves, beside the JSON endpoints, the pages that the app's web views open: the site app's (/site/), the
 * single sign-on service's (/sso/), the referral widget's (/cello-widget/) and the DNS check's help (/help/dns/).
 */
internal fun HttpServer.servePages(state: BackendState) {
    mapOf<String, (HttpExchange) -> Page>(
        "/site/" to { exchange -> state.customers.sitePage(exchange.requestURI.rawQuery.orEmpty()) { state.requireSession(it).account.email } },
        "/sso/" to { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            state.sso.page(exchange.requestMethod.uppercase(), exchange.requestURI.rawPath.trim('/'), exchange.requestURI.rawQuery.orEmpty(), body)
        },
        "/cello-widget/" to { state.referral.widgetPage() },
        "/help/dns/" to { exchange -> state.dnsHelpPage(exchange.requestURI.path.substringAfterLast('/'), exchange.requestURI.query.orEmpty().substringAfter("domain=")) },
    ).forEach { (prefix, page) ->
        createContext(prefix) { exchange ->
            try {
                val answer = page(exchange)
                val bytes = answer.html?.toByteArray(Charsets.UTF_8)
                answer.location?.let { exchange.responseHeaders.add("Location", it) }
                bytes?.let { exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8") }
                exchange.sendResponseHeaders(answer.status, bytes?.size?.toLong() ?: -1)
                bytes?.let { exchange.responseBody.write(it) }
            } finally {
                exchange.close()
            }
        }
    }
}

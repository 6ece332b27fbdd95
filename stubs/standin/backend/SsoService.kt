// Stand-in for a domain's single sign-on service (an identity provider, which can't be had here): its
// login page, whose form takes the address and password of a mailbox of the domain and, when they are
// right, redirects to the domain's webmail address with a session that the app's auth/session accepts.
package standin.backend

import com.google.gson.JsonObject
import java.net.URLDecoder
import java.net.URLEncoder

/** The domain's mailboxes sign in through single sign-on: "sso" in its seed. */
val Domain.sso: Boolean get() = seed["sso"]?.asBoolean ?: false

class SsoService(private val selfUrl: () -> String, private val signIn: (String?, String?) -> JsonObject) {
    /** What the cluster config hands out for a domain with single sign-on (SsoConfig's keys). */
    fun config(domain: String): JsonObject = JsonObject().apply {
        addProperty("loginUrl", "${selfUrl()}/sso/login?domain=$domain")
        addProperty("webmailUrl", webmailUrl())
    }

    private fun webmailUrl() = "${selfUrl()}/sso/webmail"

    /** GET sso/login: the form; POST sso/login (form-encoded): the redirect with the session, or the form again. */
    fun page(method: String, path: String, query: String, body: String): Page = when {
        path == "sso/login" && method == "GET" -> form(param(query, "domain"), null)
        path == "sso/login" && method == "POST" -> {
            val email = param(body, "email")
            try {
                val session = signIn(email, param(body, "password"))["session"].asString
                Page(302, null, "${webmailUrl()}?token=${encode(session)}&email=${encode(email.orEmpty())}")
            } catch (e: BackendError) {
                form(email?.substringAfter('@'), e.desc)
            }
        }
        else -> Page(404, "<html><body>Not found</body></html>")
    }

    private fun form(domain: String?, error: String?) = Page(
        200,
        "<html><head><title>Sign in to ${domain.orEmpty()}</title></head><body>" +
            (error?.let { "<p>$it</p>" } ?: "") +
            "<form method=\"post\" action=\"${selfUrl()}/sso/login\">" +
            "<input name=\"email\" type=\"email\" placeholder=\"you@${domain.orEmpty()}\">" +
            "<input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>",
    )

    private fun param(text: String, name: String): String? = text.split('&')
        .map { it.split('=', limit = 2) }
        .firstOrNull { URLDecoder.decode(it[0], Charsets.UTF_8) == name }
        ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, Charsets.UTF_8) }

    private fun encode(text: String) = URLEncoder.encode(text, Charsets.UTF_8)
}

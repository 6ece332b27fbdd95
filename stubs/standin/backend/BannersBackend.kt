// Stand-in for the app's backend (which can't be had here): what the Mail tab's banners and nudge read.
// The DNS check of the account's domain (POST domain/dns-check: the first of its MX, SPF and DKIM records
// that is not set up as this mail host asks, for a partner that has DNS verification on), the nudge counts
// (GET nudge-info: how often each nudge was shown to the account), and the account info's renewal and quota
// fields (the domain's expiry, auto-renewal and renewal page; the mailbox's use of its quota), all from the
// seed's "renewal", "records" (domains), "quotaMB" and "nudgeCounts" (accounts), or a test's own call.
package standin.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The records a domain needs for mail to reach this host, as the DNS check compares them. */
private val EXPECTED_RECORDS = linkedMapOf("mx" to "mx.mail.stand-in", "spf" to "v=spf1 include:spf.mail.stand-in ~all", "dkim" to "stand-in._domainkey")

/**
 * The check's answer: {"code": ALL_GOOD or BAD_MX/BAD_SPF/BAD_DKIM, "optedIn", "expired"}, and for a wrong record
 * "banner": {"learnMoreUrl"}, the page about that record ([dnsHelpPage]).
 */
fun BackendState.dnsCheck(session: Session): JsonObject = synchronized(this) {
    val domain = session.account.domain
    val verifies = domain.partner.getAsJsonObject("flags")?.get("enableDNSVerification")?.asBoolean ?: false
    val records = domain.seed.getAsJsonObject("records")
    val wrong = EXPECTED_RECORDS.entries.firstOrNull { (kind, value) -> records != null && records[kind]?.asString != value }
        ?.takeIf { verifies }
    JsonObject().apply {
        addProperty("code", if (wrong != null) "BAD_${wrong.key.uppercase()}" else "ALL_GOOD")
        addProperty("optedIn", verifies)
        addProperty("expired", false)
        if (wrong != null) {
            add("banner", JsonObject().apply { addProperty("learnMoreUrl", "$selfUrl/help/dns/${wrong.key}?domain=${domain.name}") })
        }
    }
}

/** The page about one of a domain's records (GET /help/dns/<mx|spf|dkim>?domain=): what it is and what it must be. */
fun BackendState.dnsHelpPage(kind: String, domainName: String): Page = synchronized(this) {
    val expected = EXPECTED_RECORDS[kind] ?: return Page(404, "<html><body><h1>No such record</h1></body></html>")
    val current = domainOf(domainName)?.seed?.getAsJsonObject("records")?.get(kind)?.asString ?: "not set"
    val name = kind.uppercase()
    Page(200, "<html><head><title>$name record</title></head><body><h1>The $name record of $domainName</h1>" +
        "<p>It is $current. Set it to $expected at your DNS host.</p></body></html>")
}

/** Sets one of a domain's records (mx, spf, dkim), as its owner would at their DNS host. */
fun BackendState.setDnsRecord(domainName: String, kind: String, value: String) = synchronized(this) {
    val domain = requireNotNull(domainOf(domainName)) { "No domain $domainName" }
    val records = domain.seed.getAsJsonObject("records") ?: JsonObject().also { domain.seed.add("records", it) }
    records.addProperty(kind, value)
}

/** {"nudgeCounts": {feature: times shown}} for the features asked for that the account has counts of. */
fun BackendState.nudgeInfo(session: Session, features: List<String>): JsonObject = synchronized(this) {
    val counts = session.account.seed.getAsJsonObject("nudgeCounts") ?: JsonObject()
    JsonObject().apply { add("nudgeCounts", JsonObject().apply { features.filter(counts::has).forEach { add(it, counts[it]) } }) }
}

/** The account info's renewal fields (from the domain's "renewal") and its quota (from the account's "quotaMB"). */
internal fun BackendState.addBannerFields(account: Account, info: JsonObject) {
    account.domain.seed.getAsJsonObject("renewal")?.let { renewal ->
        val expiry = Date(now() + (renewal["expiresInDays"]?.asLong ?: 365L) * 24 * 60 * 60 * 1000)
        info.addProperty("domainExpiryDate", SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(expiry))
        info.addProperty("domainAutoRenew", renewal["autoRenew"]?.asBoolean ?: true)
        info.addProperty("renewalUrl", "$selfUrl/billing/renew/${account.domain.name}")
    }
    account.seed.getAsJsonObject("quotaMB")?.let { quota ->
        info.add("quota", JsonObject().apply {
            addProperty("usedInMB", quota["used"].asLong)
            addProperty("limitInMB", quota["limit"].asLong)
        })
    }
}

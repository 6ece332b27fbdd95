// Stand-in for the referral programme's servers (which can't be had here): the app backend's cello/token and
// cello/rewards (CelloApi), which hand a mailbox whose partner runs the programme its referral token and
// rewards, and the Cello service that the Cello SDK's copy calls with that token: its API's
// initialize-mobile and its web widget's page. The host points the SDK at these with the system properties
// "cello.apiUrl" (BackendServer.url + "/cello-api") and "cello.webUrl" (BackendServer.url + "/cello-widget/").
package standin.backend

import com.google.gson.JsonObject
import java.util.UUID

class ReferralBackend {
    /** The referral tokens handed out, and whose they are. */
    private val tokens = mutableMapOf<String, Account>()

    /** The programme of the account's partner (its "referral" in the seed); none gives 403. */
    private fun programme(account: Account): JsonObject =
        account.domain.partner.getAsJsonObject("referral")
            ?: throw BackendError(403, null, "The partner of ${account.domain.name} runs no referral programme")

    /** cello/token and cello/rewards of a signed-in mailbox (CelloToken, CelloRewardDetailsResponse). */
    @Synchronized
    fun route(session: Session, path: String): JsonObject {
        val programme = programme(session.account)
        return when (path) {
            "cello/token" -> JsonObject().apply {
                val token = UUID.randomUUID().toString()
                tokens[token] = session.account
                addProperty("token", token)
                addProperty("productId", programme["productId"].asString)
            }
            "cello/rewards" -> JsonObject().apply {
                addProperty("referrerRewardUpperLimit", programme["rewardUpperLimit"].asInt)
                addProperty("currencySymbol", programme["currencySymbol"].asString)
            }
            else -> throw BackendError(404, null, "No endpoint $path")
        }
    }

    /**
     * Cello's GET {productId}/initialize-mobile with "Authorization: Bearer <referral token>": the widget's
     * configuration for the token's account (its referral code and share link, the token's lifetime).
     */
    @Synchronized
    fun initializeMobile(path: String, authorization: String?): JsonObject {
        val productId = path.removeSuffix("/initialize-mobile")
        val account = tokens[bearerToken(authorization)]
            ?.takeIf { programme(it)["productId"].asString == productId }
            ?: throw BackendError(401, null, "The referral token is not known for product $productId")
        val ucc = "ref-${account.id}"
        return JsonObject().apply {
            addProperty("tokenTTL", 3600)
            addProperty("ucc", ucc)
            addProperty("referrerId", account.email)
            addProperty("campaignId", programme(account)["campaignId"]?.asString ?: "default")
            add("shareLinks", JsonObject().apply { addProperty("powerplay", "https://refer.example/$ucc") })
            add("productConfig", JsonObject().apply { add("mobileConfig", JsonObject().apply { addProperty("showFullWidget", true) }) })
        }
    }

    /** The widget's page; the SDK's web view puts its configuration into the head and the page says when it is ready. */
    fun widgetPage(): Page = Page(
        200,
        "<html><head><title>Refer and earn</title></head><body><h1>Refer and earn</h1>" +
            "<script>window.Android && window.Android.onWidgetReady();</script></body></html>",
    )
}

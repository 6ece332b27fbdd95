package unnamed

import com.google.gson.annotations.SerializedName

/** The DNS check's answer for the account's domain, cached as JSON by [DnsBannerConfigStore]. */
class DnsBannerConfigResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("optedIn")
    val optedIn: Boolean? = null,
    @SerializedName("expired")
    val expired: Boolean? = null,
) {
    fun status(): BannerCode = BannerCode.from(code)
}

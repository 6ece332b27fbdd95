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
    @SerializedName("banner")
    val banner: DnsBannerLink? = null,
) {
    fun status(): BannerCode = BannerCode.from(code)

    /** What the banner's "Learn more" opens, when a record is wrong. */
    fun bannerCode(): DnsBannerLink? = banner
}

/** The page about the record that the check found wrong. */
class DnsBannerLink(
    @SerializedName("learnMoreUrl")
    val learnMoreUrl: String? = null,
) {
    fun code(): String? = learnMoreUrl
}

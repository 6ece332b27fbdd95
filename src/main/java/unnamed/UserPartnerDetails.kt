/*
 * Gson model of a user's partner, where JSON names map to fields, such as companyName to
 * partnerName. Every field is non-null except mailProperties.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Model to represent details about a partner for a user.
 */
data class UserPartnerDetails(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("partnerId")
    val partnerId: Long,
    @SerializedName("partnerState")
    val partnerState: Long,
    @SerializedName("companyName")
    val partnerName: String,
    @SerializedName("isPaid")
    val isPaid: Boolean,
    @SerializedName("flags")
    val flags: FlagsForPartnerInfo,
    @SerializedName("urls")
    val urls: Urls,
    @SerializedName("mailService")
    val mailService: String,
    @SerializedName("mailProperties")
    val mailProperties: MailProperties?,
) {
    /**
     * Nested link set, where JSON key host maps to hostUrl and every link may be null.
     */
    data class Urls(
        @SerializedName("partnerSupportPanel")
        val partnerSupportPanel: String?,
        @SerializedName("dnsRecordSetupUrl")
        val dnsRecordSetupUrl: String?,
        @SerializedName("host")
        val hostUrl: String?,
        @SerializedName("partnerChangePasswordUrl")
        val partnerChangePasswordUrl: String?,
    )

    /**
     * Each check masks partnerState with a single bit. For example, a state of 9 (binary 1001)
     * passes both checks, and a state of 8 passes only the second.
     */
    fun hasStateBitOne() = (partnerState and 1L) == 1L
    fun hasStateBitEight() = (partnerState and 8L) == 8L
}

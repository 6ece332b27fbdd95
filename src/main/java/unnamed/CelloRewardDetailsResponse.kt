/*
 * Holds reward terms read from JSON through Gson's serialized keys: a currency symbol and three
 * integer referrer values. The symbol and the upper limit are private and can be read only through
 * their explicit getter functions.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CelloRewardDetailsResponse(
    @SerializedName("currencySymbol")
    private val currencySymbol: String,
    @SerializedName("referrerFirstPurchaseBonus")
    val referrerFirstPurchaseBonus: Int = 0,
    @SerializedName("referrerRewardPercentage")
    val referrerRewardPercentage: Int = 0,
    @SerializedName("referrerRewardUpperLimit")
    private val referrerRewardUpperLimit: Int = 0,
) {
    fun getCurrencySymbol(): String = currencySymbol

    fun getReferrerRewardUpperLimit(): Int = referrerRewardUpperLimit
}

/*
 * Holds a cluster configuration read from JSON by Gson, with each @SerializedName naming the key
 * for its field. All four fields are nullable and have getters but no setters, so a key missing
 * from the JSON simply stays null. equals, hashCode and toString all cover the same four fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ClusterConfigResponse {
    @SerializedName("apiBaseUrl")
    private var apiBaseUrl: String? = null

    @SerializedName("bllBaseUrl")
    private var bllBaseUrl: String? = null

    @SerializedName("ssoConfig")
    private var ssoConfig: SsoConfig? = null

    @SerializedName("requesterTypes")
    private var requesterTypes: List<RequesterType>? = null
    fun getApiBaseUrl(): String? {
        return apiBaseUrl
    }

    fun getBllBaseUrl(): String? {
        return bllBaseUrl
    }

    fun getRequesterTypes(): List<RequesterType>? {
        return requesterTypes
    }

    fun getSsoConfig(): SsoConfig? {
        return ssoConfig
    }

    /**
     * Compares with Kotlin !=, so two null fields count as equal; requesterTypes uses list
     * equality, which depends on element order.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ClusterConfigResponse) return false
        if (apiBaseUrl != o.apiBaseUrl) return false
        if (bllBaseUrl != o.bllBaseUrl) return false
        if (ssoConfig != o.ssoConfig) return false
        return if (requesterTypes != o.requesterTypes) false else true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals, with multiplier 31; a null field
        // contributes 0.
        var result = apiBaseUrl?.hashCode() ?: 0
        result = 31 * result + (bllBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (ssoConfig?.hashCode() ?: 0)
        result = 31 * result + (requesterTypes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClusterConfigResponse(" +
                "apiBaseUrl=$apiBaseUrl, " +
                "bllBaseUrl=$bllBaseUrl, " +
                "ssoConfig=$ssoConfig, " +
                "requesterTypes=$requesterTypes" +
                ")"
    }

    /**
     * False when requesterTypes is null; otherwise both ACCOUNT and CUSTOMER must be present, in
     * any order and with other types allowed: [CUSTOMER, ACCOUNT] gives true, [ACCOUNT] gives
     * false.
     */
    fun hasAccountAndCustomerTypes(): Boolean {
        return requesterTypes != null &&
                requesterTypes!!.containsAll(
                    listOf(
                        RequesterType.ACCOUNT,
                        RequesterType.CUSTOMER
                    )
                )
    }
}

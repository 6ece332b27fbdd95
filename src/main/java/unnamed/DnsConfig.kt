package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "dns_config" JSON: what the DNS banner check asks the server to look up. */
class DnsConfig(
    @SerializedName("lookups") val lookups: List<String>?,
    @SerializedName("cache_days") val cacheDays: Int?,
)

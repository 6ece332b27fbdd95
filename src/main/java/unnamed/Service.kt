package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A bookable service of a booking page: whose it is ([accountId]), whether it takes bookings
 * ([active]) and its address under the page ([slug]; [url] once the composer built it).
 */
data class Service(
    @SerializedName("id") val id: Long,
    @SerializedName("accountId") val accountId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("active") val active: Boolean,
    @SerializedName("url") val url: String = "",
)

package unnamed

import com.google.gson.annotations.SerializedName

/** A one-time token that opens a booking's page at [baseUrl] (rescheduling or cancelling it). */
data class BookingTokenResponse(
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("token") val token: String,
)

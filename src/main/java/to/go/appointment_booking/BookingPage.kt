package to.go.appointment_booking

import com.google.gson.annotations.SerializedName

/** The account's appointment booking page; [url] is relative to the booking host until the composer prefixes it. */
data class BookingPage(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
)

package unnamed

import com.google.gson.annotations.SerializedName

/** One address of a thread's or message's participants, with its display name; keys as EmailAddress's. */
data class AddressPair(
    @SerializedName("value") val address: String,
    @SerializedName("name") val name: String?,
)

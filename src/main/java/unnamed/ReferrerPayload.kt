package unnamed

import com.google.gson.annotations.SerializedName

/** One sign-in in the install referrer's payload: the address and its token. */
data class ReferrerPayload(
    @SerializedName("email") val email: String,
    @SerializedName("token") val token: String,
)

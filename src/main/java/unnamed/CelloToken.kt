package unnamed

import com.google.gson.annotations.SerializedName

/** The referral widget's sign-in token and the product it is for, as the backend hands them out. */
data class CelloToken(
    @SerializedName("token") val token: String,
    @SerializedName("productId") val productId: String,
)

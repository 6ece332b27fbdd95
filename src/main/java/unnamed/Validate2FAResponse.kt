package unnamed

import com.google.gson.annotations.SerializedName

/** The answer of AuthApi.validate2FA: the token of the now open session. */
data class Validate2FAResponse(
    @SerializedName("token") val token: String,
)

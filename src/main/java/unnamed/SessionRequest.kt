package unnamed

import com.google.gson.annotations.SerializedName

/** The body of AuthApi.fetchSession: the address the session token is for. */
data class SessionRequest(
    @SerializedName("email") val email: String,
)

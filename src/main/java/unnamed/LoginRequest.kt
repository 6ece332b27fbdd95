package unnamed

import com.google.gson.annotations.SerializedName

/** The body of AuthApi.login. */
data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
)

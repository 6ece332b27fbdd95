/*
 * Parses a failed forgot-password HTTP response body with Gson into an error code and a
 * description, falling back to UNABLE_TO_SEND_EMAIL.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import retrofit2.HttpException

data class ForgotPasswordFailureResponse(
    @SerializedName("error")
    private val _error: ErrorCode? = ErrorCode.UNABLE_TO_SEND_EMAIL,
    @SerializedName("desc")
    private val description: String = "",
) {

    fun getError(): ErrorCode {
        // Gson can build instances without running Kotlin defaults, so a body lacking "error" may
        // leave this null.
        return _error ?: ErrorCode.UNABLE_TO_SEND_EMAIL
    }

    companion object {
        fun fromException(exception: HttpException): ForgotPasswordFailureResponse {
            // A missing body becomes an empty string, which Gson parses to null, yielding a
            // default instance.
            return GsonProvider.gson.fromJson(
                exception.response()?.errorBody()?.string() ?: "",
                ForgotPasswordFailureResponse::class.java,
            ) ?: ForgotPasswordFailureResponse()
        }
    }
}

package unnamed

import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException
import to.go.app.utils.network.FMErrorType

/**
 * The body of a backend error response: `{"error": "<FMErrorType>", "desc": "...", "retry_after": <seconds>}`.
 * An error name this app doesn't know leaves [errorType] null.
 */
data class FMError(
    @SerializedName("error") val errorType: FMErrorType? = null,
    @SerializedName("desc") val description: String? = null,
    @SerializedName("retry_after") val retryAfter: Long? = null,
)

/**
 * Reads the error a failed HTTP call carries in its body; null for any other throwable or a body
 * that isn't an error response.
 */
fun parseFMError(throwable: Throwable?): FMError? =
    (throwable as? HttpException)?.response()?.errorBody()?.string()?.let(::parseFMError)

fun parseFMError(body: String): FMError? =
    try {
        GsonProvider.gson.fromJson(body, FMError::class.java)
    } catch (e: JsonParseException) {
        null
    }

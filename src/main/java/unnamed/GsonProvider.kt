package unnamed

import com.google.gson.Gson
import retrofit2.Response

/**
 * The one Gson the app's stores and services share.
 */
object GsonProvider {
    @JvmStatic
    val gson: Gson = Gson()

    /**
     * The error carried by a failed response's body, if any.
     */
    @JvmStatic
    fun parseError(response: Response<*>?): FMError? = response?.errorBody()?.string()?.let(::parseFMError)
}

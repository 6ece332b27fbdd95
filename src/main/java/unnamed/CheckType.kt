package unnamed

import com.google.gson.annotations.SerializedName

/**
 * How the checks of one id decide whether the app may ask for a rating (AppRatingsBackgroundChecker):
 * a lenient id passes when any of its checks passes, a strict one only when all of them do.
 */
enum class CheckType {
    @SerializedName("lenient") LENIENT,
    @SerializedName("strict") STRICT,
}

package unnamed

import com.google.gson.annotations.SerializedName

/** RatingChecksApi's answer: the checks that decide whether the app may ask for a rating. */
class RatingChecks(
    @SerializedName("checks") private val checks: List<Check>?,
) {
    /** An answer without checks gives an empty list. */
    fun checks(): List<Check> = checks.orEmpty()

    override fun toString(): String = "RatingChecks(checks=$checks)"
}

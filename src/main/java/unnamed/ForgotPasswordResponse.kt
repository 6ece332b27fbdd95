/*
 * Wraps one optional alternateEmail field read from JSON, and equality, hashing and the text form
 * depend on that field alone.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ForgotPasswordResponse {

    @SerializedName("alternateEmail")
    var alternateEmail: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ForgotPasswordResponse) {
            return false
        }
        if (alternateEmail != other.alternateEmail) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null alternateEmail hashes to 0, so every response without one is equal to the others
        // and shares their hash.
        val result = alternateEmail?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ForgotPasswordResponse(alternateEmail=$alternateEmail)"
    }
}

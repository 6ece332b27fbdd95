/*
 * Holds a type and a code and compares by value: two requests are equal exactly when both strings
 * match.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Request body for validating a two-factor code, serialized with Gson.
 */
class Validate2FARequest constructor(
        @SerializedName("type") private val type: String,
        @SerializedName("code") private val code: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Validate2FARequest) return false

        if (type != other.type) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Combines both fields with the 31 multiplier, so requests that are equal by equals share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        // Type A with code 1234 prints as Validate2FARequest(type=A, code=1234).
        return "Validate2FARequest(type=$type, code=$code)"
    }


}

/*
 * Holds an email value and an optional display name, read from and written to the JSON keys value
 * and name. Equality and hashing cover both fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class EmailAddress(
    @SerializedName("value")
    var email: String,
    @SerializedName("name")
    var name: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmailAddress) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (email != other.email) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null name hashes as 0. Two addresses with null names and the same email therefore get
        // equal hashes, which matches equals.
        var result = name?.hashCode() ?: 0
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmailAddress(name=$name, email=$email)"
    }
}

/*
 * Gson-mapped record of an id, a check type and a boolean status, with private setters so values
 * arrive only through deserialization. Equality compares all three fields, and hashCode folds the
 * same fields with the 31-multiplier pattern, so equal checks hash alike.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Check {

    @SerializedName(value = "id")
    var id: String? = null
        private set

    @SerializedName(value = "type")
    var type: CheckType? = null
        private set

    @SerializedName(value = "status")
    var status: Boolean = false
        private set

    /**
     * Fields are compared in the order id, type, status, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Check) return false

        if (id != other.id) {
            return false
        } else if (type != other.type) {
            return false
        } else if (status != other.status) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null id or type hashes as 0, matching equals, which accepts nulls.
        var combination = id?.hashCode() ?: 0
        combination = 31 * combination + (type?.hashCode() ?: 0)
        combination = 31 * combination + (if (status) 1 else 0)
        return combination
    }

    override fun toString(): String {
        return "Check(id=" + this.id + ", type=" + this.type + ", status=" + this.status + ')'
    }
}

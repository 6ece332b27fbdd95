/*
 * Holds a list of lookups and a recheck flag that Gson writes under the keys lookups and recheck.
 * Equality and hash both cover the two fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class DnsBannerConfigRequest(
    @SerializedName("lookups") private val lookups: List<String>,
    @SerializedName("recheck") private val recheck: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DnsBannerConfigRequest) return false

        val that = other

        if (lookups != that.lookups) return false
        return recheck == that.recheck
    }

    override fun hashCode(): Int {
        var result = lookups.hashCode()
        // Recheck adds 1 or 0 to the hash. For example, an empty list (hash 1) with recheck true
        // gives 31 * 1 + 1 = 32.
        result = 31 * result + if (recheck) 1 else 0
        return result
    }

    override fun toString(): String {
        return "DnsBannerConfigRequest(lookups=$lookups, recheck=$recheck)"
    }
}

/*
 * Gson-mapped feature record holding a type string and optional attributes, compared, hashed and
 * printed by both fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Feature {
    /**
     * Setters are private, so outside this class values arrive through Gson's reflective field
     * writes.
     */
    @SerializedName(value="type")
    lateinit var type: String
        private set
    @SerializedName(value="attrs")
    var attrs: FeatureAttributes? = null
        private set
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? Feature ?: return false
        if (this.type != that.type) return false
        if (this.attrs != that.attrs) return false
        return true
    }
    override fun hashCode(): Int {
        var result = this.type.hashCode()
        // A null attrs adds 0, in line with equals treating two null attrs as equal.
        result = 31 * result + (this.attrs?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "Feature(type="+ this.type +", attrs="+ this.attrs +")"
    }
}

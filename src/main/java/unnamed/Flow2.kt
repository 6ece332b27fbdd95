/*
 * Holds a flowId that Gson fills and that only this class can set otherwise. Equality and hash
 * depend on flowId alone, and toString prints it under the name Flow.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Flow2 {
    @SerializedName("flowId")
    var flowId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Flow2) return false

        val flow = other as Flow2?

        return if (flowId != flow!!.flowId) false else true

    }

    override fun hashCode(): Int {
        // A null flowId hashes to 0, which agrees with equals treating two null ids as equal.
        return if (flowId != null) flowId!!.hashCode() else 0
    }

    override fun toString(): String {
        return "Flow(" +
                "flowId=" + flowId +
                ")"
    }
}

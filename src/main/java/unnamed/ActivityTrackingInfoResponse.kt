/*
 * Holds one page of activity tracking data as Gson parses it, with the list read from the "ti" key
 * and the cursor from "cursor"; equals and hashCode both compare the list and the cursor.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ActivityTrackingInfoResponse(
    trackingInfoList: List<ActivityTrackingInfoData>,
    cursor: Long?
) {
    /**
     * The JSON key is the short "ti", so renaming the Kotlin property does not change parsing.
     */
    @SerializedName("ti")
    var trackingInfoList: List<ActivityTrackingInfoData> = trackingInfoList
        private set

    @SerializedName("cursor")
    var cursor: Long? = cursor
        private set

    override fun toString(): String {
        return "ActivityTrackingInfoResponse(trackingInfoList=$trackingInfoList, cursor=$cursor)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityTrackingInfoResponse) return false
        if (this.trackingInfoList != other.trackingInfoList) return false
        if (this.cursor != other.cursor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = trackingInfoList.hashCode()
        result = 31 * result + (cursor?.hashCode() ?: 0)
        return result
    }
}

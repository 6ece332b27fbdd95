/*
 * Immutable activity entry. name has no getter, but as a constructor property it still counts in
 * equals, hashCode, toString and copy.
 */
package unnamed

data class UiActivity(
    private val email: String,
    private val name: String?,
    private val timestamp: Long,
    private val activityTrackingInfo: ActivityReceipt
) {
    fun getActivityTrackingInfo() : ActivityReceipt {
        return activityTrackingInfo
    }

    fun getEmail(): String {
        return email
    }

    fun getTimestamp(): Long {
        return timestamp
    }
}

package unnamed

import com.google.gson.annotations.SerializedName

abstract class RequestTask(
    @SerializedName("request_id") private var requestId: String? = null,
    @SerializedName("max_retry") private val maxRetries: Int = -1,
    @Transient val isPersistable: Boolean = true,
) {
    /**
     * Returns the stored request id, building it from [createSpec] when none is set
     * or the stored one was dropped by [validateRequestId].
     */
    fun getRequestId(): String {
        // Validation runs first so that an id dropped here is rebuilt within this same call.
        validateRequestId()

        if (requestId == null) {
            requestId = RequestIdGenerator.buildRequestId(createSpec())
        }

        return requestId!!
    }

    open fun onTaskConflict(task: RequestTask) {}

    // Drops a stored id with more than two '_'-separated parts whose second part is not all digits.
    fun validateRequestId() {
        if (requestId.isNullOrEmpty()) return

        val idParts = requestId!!.split('_')
        // Ids with one or two parts, such as "a_b", are always kept.
        if (idParts.size <= 2) return
        // For example, "x_12_y" is kept but "x_1a_y" is dropped.
        if (idParts[1].any { it !in '0'..'9' }) {
            requestId = null
        }
    }

    fun getMaxRetries(): Int = maxRetries

    abstract fun createSpec(): TaskType
    open fun conflictsWith(task: RequestTask): Boolean = false
}

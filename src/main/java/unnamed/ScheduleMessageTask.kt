package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Schedules [draft] to be sent at [scheduledTime] (MessageScheduler): shown as scheduled on the
 * device at once, then handed to the server under the request id [flowId].
 */
data class ScheduleMessageTask(
    @SerializedName("draft") val draft: Draft,
    @SerializedName("transaction_id") val transactionId: Long,
    @SerializedName("scheduled_time") val scheduledTime: Long,
    @SerializedName("flow_id") val flowId: String,
    @SerializedName("schedule_type") val scheduleType: ScheduleOption?,
    /** Whether a reply cancels the scheduled message. */
    @SerializedName("cancelOnRes") val scheduleSource: Boolean,
    @SerializedName("time_zone") val timeZoneId: String?,
) : RequestTask() {
    /** The schedule as the device keeps it. */
    val localParams: ScheduleMessageData
        get() = ScheduleMessageData(scheduledTime, scheduleType, scheduleSource).also { data ->
            timeZoneId?.let { data.timeZoneId = it }
        }

    override fun createSpec() = TaskType.SCHEDULE_SEND
}

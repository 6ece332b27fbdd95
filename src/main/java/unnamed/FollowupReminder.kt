package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A reminder to follow up on a sent message if nobody answers by [remindAt]; kept in a draft's
 * AdditionalInfo as {"at": epoch milliseconds, "type": ...} and sent with the message.
 */
data class FollowupReminder(
    @SerializedName("at") val at: Long,
    @SerializedName("type") val type: FollowupType,
) {
    constructor(remindAt: Date, type: FollowupType) : this(remindAt.time, type)

    val remindAt: Date
        get() = Date(at)

    /** The reminder as the send request's followup parameter. */
    fun toValue(): FollowupParam = FollowupParam(at, type.value)

    /** The reminder's analytics parameters for the send request. */
    fun toMap(source: ReminderSource): Map<String, Any> = mapOf(
        "followup_type" to type.value,
        "followup_source" to source.value,
    )

    /** The reminder as the server takes it: when (epoch milliseconds) and how it was picked. */
    data class FollowupParam(
        @SerializedName("at") val at: Long,
        @SerializedName("type") val type: String,
    )
}

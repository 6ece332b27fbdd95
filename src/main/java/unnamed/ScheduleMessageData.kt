/*
 * Describes when a message is scheduled to be sent and with which options.
 */
package unnamed

import java.util.Calendar

data class ScheduleMessageData(
    val timeInMillis: Long,
    val selectedOption: ScheduleOption?,
    val isCancelOnReply: Boolean
) {
    /**
     * Set from the default time zone when the object is created; because it sits outside the
     * constructor, equals, hashCode and copy ignore it.
     */
    var timeZoneId: String = Calendar.getInstance().timeZone.id
}

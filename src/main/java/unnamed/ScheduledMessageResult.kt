package unnamed

/** How an edit (cancel) or delete of a scheduled [message] went, for the message screen to show. */
data class ScheduledMessageResult(val message: Message, val isSuccess: Boolean)

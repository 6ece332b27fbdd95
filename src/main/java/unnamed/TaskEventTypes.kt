package unnamed

/** The task statuses a screen showing one thread follows (MessageActivityViewModel.taskEvents). */
object TaskEventTypes {
    /** A task newly queued on the device, before anything is done with it. */
    val taskCreated = TaskEventKey({ it.state == UiState.Empty }, { it })

    /** A queued task carried out, sent, cancelled or failed. */
    val taskUpdated = TaskEventKey({ it.state != UiState.Empty }, { it })
}

package unnamed

/*
 * The task statuses the undo snackbar (UndoSnackbarController) follows beside the undoable ones,
 * each handed on once (ConsumableValue), as TaskEventsPublisher.observe takes them.
 */

/**
 * Tasks that can't be undone: a discarded draft once it is carried out, and the failure of any
 * of them.
 */
fun TaskStatusEvents.requestTasks() = TaskEventKey(
    { it.task !is UndoableTask && (it.state is UiState.Failed || it.task is DeleteDraftTask && it.state == UiState.Cancelled) },
    { ConsumableValue(it) },
)

/** Every status change of a send. */
fun TaskStatusEvents.sendDraftTasks() = TaskEventKey({ it.task is SendDraftTask }, { ConsumableValue(it) })

/** A thread pinned or unpinned, once it is carried out on the device. */
fun TaskStatusEvents.threadPinTasks() =
    TaskEventKey({ it.task is ToggleThreadPinTask && it.state == UiState.Cancelled }, { ConsumableValue(it) })

/** A message pinned or unpinned, once it is carried out on the device. */
fun TaskStatusEvents.messagePinTasks() =
    TaskEventKey({ it.task is ToggleMessagePinTask && it.state == UiState.Cancelled }, { ConsumableValue(it) })

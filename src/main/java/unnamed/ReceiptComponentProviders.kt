/*
 * Builds TaskFilter values, each pairing one task class with a set of TaskState classes, and each
 * call returns a new filter. Four filters list only Cancelled; the others list two to four states.
 */
package unnamed

internal object ReceiptComponentProviders {

    fun syncTaskFilter() = TaskFilter(SyncTask::class, setOf(TaskState.Cancelled::class))

    fun messageTaskFilter() = TaskFilter(MessageTask::class, setOf(TaskState.Cancelled::class))

    fun sendReceiptTaskFilter() = TaskFilter(
        SendReceiptTask::class,
        setOf(TaskState.Empty::class, TaskState.Failed::class))

    fun deliveryReceiptTaskFilter() = TaskFilter(
        DeliveryReceiptTask::class,
        setOf(TaskState.Cancelled::class, TaskState.Failed::class))

    fun sendDraftTaskFilter() = TaskFilter(
        SendDraftTask::class,
        setOf(TaskState.Cancelled::class, TaskState.Idle::class, TaskState.Failed::class))

    fun toggleMessagePinTaskFilter() = TaskFilter(ToggleMessagePinTask::class, setOf(TaskState.Cancelled::class))

    fun toggleMessageFlagTaskFilter() = TaskFilter(ToggleMessageFlagTask::class, setOf(TaskState.Cancelled::class))

    /**
     * This is the only filter whose states include neither Cancelled nor Failed.
     */
    fun undoableTaskFilter() = TaskFilter(
        UndoableTask::class,
        setOf(TaskState.Ready::class, TaskState.Loading::class, TaskState.Empty::class, TaskState.Done::class))
}

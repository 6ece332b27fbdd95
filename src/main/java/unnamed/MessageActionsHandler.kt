/*
 * Turns each list action into the message-level task that carries it out. The inherited
 * ThreadTaskActions is given the task manager, folder service and message sync. Several overrides
 * ignore the source folder type or the trash folder they receive.
 */
package unnamed

/** Acts on the messages of the threads, as the lists show them when conversation view is off. */
class MessageActionsHandler(taskManager: TaskManager, folderService: FolderService, messageSync: MessageSyncService) :
    ThreadTaskActions(taskManager, folderService, messageSync) {
    override fun move(threads: List<ThreadInfo>, folder: Folder, sourceFolderType: FolderType?) =
        MoveMessageTask(threads, folder)

    override fun trash(threads: List<ThreadInfo>, sourceFolderType: FolderType?, trash: Folder) =
        DeleteMessageTask(threads)

    override fun mark(threads: List<ThreadInfo>, state: ThreadState) = when (state) {
        // UNREAD yields true and READ yields false for the read-state task; the starred pair
        // likewise passes true only for STARRED. The when must name every state to compile.
        ThreadState.READ, ThreadState.UNREAD -> UpdateMessageReadStateTask(threads, state == ThreadState.UNREAD)
        ThreadState.STARRED, ThreadState.UNSTARRED -> SyncTask(threads, state == ThreadState.STARRED)
    }

    override fun label(threads: List<ThreadInfo>, added: Set<Int>, removed: Set<Int>) =
        ApplyMessageLabelTask(threads, added, removed)

    override fun priority(thread: ThreadInfo, priority: Boolean, senders: List<String>?, moveExisting: Boolean, domains: List<String>?) =
        UpdateMessagePriorityTask(thread, priority, senders, moveExisting, domains)

    /**
     * The single thread is wrapped in a one-element list, and only the folder's id is passed on.
     */
    override fun pin(thread: ThreadInfo, pin: Boolean, folder: Folder) = ToggleMessagePinTask(pin, folder.id, listOf(thread))

    override fun permanentDelete(threads: List<ThreadInfo>, folder: Folder) = PermanentDeleteMessageTask(threads, folder)
}

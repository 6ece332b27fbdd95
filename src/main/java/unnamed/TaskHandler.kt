package unnamed

class TaskHandler(private val threadLocalStateHelper: ThreadFolderManager) :
        TaskHandler2<MessageTask> {
    override fun startWith(task: MessageTask): jaa<Result> = jaa.z(Result.Empty)

    override fun process(task: MessageTask): hj1 {
        // Passes the thread id of each j() item, with h() and i().
        return threadLocalStateHelper.updateThreadLabels(
            task.j().map { it.threadId },
            task.h(),
            task.i()
        )
    }
}

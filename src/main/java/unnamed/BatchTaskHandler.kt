package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Puts the queued tasks that go to the server together (those of [TaskType.BATCH]) into one
 * [BatchRequestTask] (TaskManager.drainQueue) and sends it as one request through [QueueApi]: each
 * task an item of its stored type name (TaskJsonConverter) and its stored fields. A task of another
 * kind runs alone, through its own handler.
 */
class BatchTaskHandler(
    private val queueApi: QueueApi,
    private val taskJsonConverter: TaskJsonConverter,
) : TaskHandler<BatchRequestTask> {
    private val gson = Gson()

    fun isBatchable(task: RequestTask): Boolean = task.createSpec() == TaskType.BATCH

    /** The tasks as one task to run: a batch, or the one task that can't be batched as it is. */
    fun batch(tasks: List<RequestTask>): RequestTask =
        if (tasks.size == 1 && !isBatchable(tasks.first())) tasks.first() else BatchRequestTask(tasks)

    /** The queued tasks a task run by TaskManager stands for. */
    fun unbatch(task: RequestTask): List<RequestTask> = (task as? BatchRequestTask)?.tasks ?: listOf(task)

    fun isAlreadyBatched(task: RequestTask): Boolean = task is BatchRequestTask

    /** Nothing happens on the device: each task in the batch made its change when it was made. */
    override fun execute(task: BatchRequestTask): Completable = Completable.complete()

    override fun createResult(task: BatchRequestTask): Single<Result> {
        val requestId = task.getRequestId()
        val items = task.tasks.map {
            BatchItem(it.getRequestId(), taskJsonConverter.getTaskTypeName(it), JsonParser.parseString(gson.toJson(it)))
        }
        return queueApi.enqueue(requestId, BatchRequest(requestId, items)).toSingleDefault<Result>(Result.Empty)
    }
}

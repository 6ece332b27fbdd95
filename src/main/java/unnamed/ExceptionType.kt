package unnamed

import kotlinx.serialization.Serializable

/** The kinds of exception ExceptionReportingWorker reports, with the title of their alerts. */
@Serializable
enum class ExceptionType(private val title: String) {
    TASK_QUEUE_EXCEPTION("Task queue exception"),
    CORRUPTED_SESSION("Corrupted session");

    fun getTitle(): String = title
}

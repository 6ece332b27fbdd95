package unnamed

/**
 * A row of the LabelThreads table: a label set on a thread.
 */
data class LabelThread(
    val threadId: Long,
    val labelId: Int
)

package unnamed

/** How a bulk action of the selection bar ended (BulkThreadActionHandler.bulkActionResult). */
sealed class BulkActionComplete

/** [bulkAction] was done on [count] rows. */
data class BulkActionSucceeded(val bulkAction: BulkAction, val count: Int) : BulkActionComplete()

/** The rows to act on could not be loaded. */
object BulkActionError : BulkActionComplete()

package unnamed

/** How an action on a message ended, as its callbacks are told (IgnoreResultFunction drops it). */
sealed class ActionResult {
    object Success : ActionResult()

    data class Failure(val error: Throwable) : ActionResult()
}

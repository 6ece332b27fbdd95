/*
 * Maps each of the four ThreadState values to a fixed snake_case action name.
 */
package unnamed

fun toActionName(threadState: ThreadState): String {
    return when (threadState) {
        ThreadState.READ -> "mark_as_read"
        ThreadState.UNREAD -> "mark_as_unread"
        ThreadState.STARRED -> "star"
        ThreadState.UNSTARRED -> "unstar"
    }
}

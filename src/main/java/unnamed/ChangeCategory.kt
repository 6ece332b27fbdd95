/*
 * Requests moving a thread's senders to or away from priority. Senders are parsed from lastSender
 * when the object is built. Their domains are computed only when applyToDomain is true; otherwise
 * domains is empty.
 */
package unnamed

data class ChangeCategory(
    val threadId: Long,
    val toPriority: Boolean,
    val lastSender: String,
    val moveExistingMessages: Boolean = false,
    val applyToDomain: Boolean = false,
    val messageId: String? = null,
) {
    val senders = SenderParser.parse(lastSender)
    val domains =
        if (applyToDomain) {
            senders.map { lastSender -> EmailUtils.getDomain(lastSender) }
        } else {
            emptyList()
        }
}

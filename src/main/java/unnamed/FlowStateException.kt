/*
 * Builds an IllegalStateException whose message appends the account, thread, mid and flow to the
 * given text.
 */
package unnamed

public class FlowStateException(
    accountId: Long,
    threadId: Long,
    mid: String,
    message: String,
    flow: MessageSource
) : java.lang.IllegalStateException(
    "$message in account: $accountId for threadId: $threadId mid: $mid" +
            " flow: $flow"
)

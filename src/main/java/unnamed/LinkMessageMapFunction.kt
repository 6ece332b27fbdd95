package unnamed

// Function reference: MessageSyncService::pairMessagesWithLinks
class LinkMessageMapFunction(
    private val receiver: Any?,
) : Function2<Map<String, String>, List<Message>, List<Pair<String, Message>>> {
    /**
     * Receiver must be the MessageSyncService given at construction; both arguments are forwarded
     * unchanged to pairMessagesWithLinks.
     */
    override fun invoke(p0: Map<String, String>, p1: List<Message>): List<Pair<String, Message>> {
        return (receiver as MessageSyncService).pairMessagesWithLinks(p0, p1)
    }
}

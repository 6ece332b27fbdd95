package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference: MessageService::getLinkMessageMap
class LinkMessageMapFunction(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    MessageService::class.java,
    "getLinkMessageMap",
    "getLinkMessageMap(Ljava/util/Map;Ljava/util/List;)Ljava/util/List;",
    0,
), Function2<Map<String, String>, List<Message>, List<Pair<String, Message>>> {
    /**
     * Receiver must be the MessageService given at construction; both arguments are forwarded
     * unchanged to getLinkMessageMap.
     */
    override fun invoke(p0: Map<String, String>, p1: List<Message>): List<Pair<String, Message>> {
        return (receiver as MessageService).getLinkMessageMap(p0, p1)
    }
}

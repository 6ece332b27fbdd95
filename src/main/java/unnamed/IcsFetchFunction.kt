/*
 * Callable reference bound to a receiver that it treats as an IcsRepository, and invokes with a
 * Message.
 */
package unnamed

import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference: IcsRepository::fetchIcsFromMessage
class IcsFetchFunction(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    IcsRepository::class.java,
    "fetchIcsFromMessage",
    "fetchIcsFromMessage(Lto/go/ixvatra/poko/Message;)Lio/reactivex/Single;",
    0,
), Function1<Message, Any?> {
    /**
     * Casts the receiver and returns whatever fetchIcsEvents gives; a receiver of another type
     * throws ClassCastException here.
     */
    override fun invoke(p0: Message): Any? = (receiver as IcsRepository).fetchIcsEvents(p0)
}

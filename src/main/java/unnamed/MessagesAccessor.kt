/*
 * Property reference to GetMessagesResponse.messages; get casts its receiver, so a receiver of
 * another type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference: GetMessagesResponse::messages
object MessagesAccessor : PropertyReference1Impl(
    GetMessagesResponse::class.java,
    "messages",
    "getMessages()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as GetMessagesResponse).messages
    }
}

/*
 * Property reference for Message.labelIds; get casts its receiver to Message, so any other
 * receiver throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference: Message::labelIds
object LabelIdsAccessor : PropertyReference1Impl(
    Message::class.java,
    "labelIds",
    "getLabelIds()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Message).labelIds
    }
}

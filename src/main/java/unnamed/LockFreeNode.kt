/*
 * Unwraps a RemovedNode to its ref; otherwise casts the receiver to LockFreeLinkedListNode.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

internal val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

internal fun Any.toLockFreeNode(): LockFreeLinkedListNode =
    (this as? RemovedNode)?.ref ?: this as LockFreeLinkedListNode

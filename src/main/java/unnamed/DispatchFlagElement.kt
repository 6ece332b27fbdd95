/*
 * A coroutine context element that holds one mutable flag, starts as false, and is found under its
 * companion Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DispatchFlagElement : AbstractCoroutineContextElement(Key) {

    @JvmField
    var enabled = false

    companion object Key : CoroutineContext.Key<DispatchFlagElement>
}

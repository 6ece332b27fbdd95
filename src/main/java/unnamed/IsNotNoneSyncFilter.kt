/*
 * Passes any selection mode except NONE, so BULK and MULTI both give true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IsNotNoneSyncFilter : Lambda<Boolean>(1), Function1<SelectionMode, Boolean> {
    override fun invoke(mode: SelectionMode): Boolean {
        return mode != SelectionMode.NONE
    }
}

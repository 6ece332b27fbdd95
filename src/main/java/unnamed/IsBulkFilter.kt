/*
 * Passes only the BULK selection mode; every other mode yields false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IsBulkFilter : Lambda<Boolean>(1), Function1<SelectionMode, Boolean> {
    override fun invoke(mode: SelectionMode): Boolean {
        return mode == SelectionMode.BULK
    }
}

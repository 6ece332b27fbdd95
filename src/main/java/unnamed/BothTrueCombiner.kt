/*
 * Combines two nullable flags, giving true only when both are true; null counts as false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object BothTrueCombiner : Lambda<Boolean>(2), Function2<Boolean?, Boolean?, Boolean> {
    override fun invoke(first: Boolean?, second: Boolean?): Boolean {
        return first == true && second == true
    }
}

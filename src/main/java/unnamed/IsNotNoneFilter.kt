/*
 * Passes any thread category except NONE, e.g. PRIORITY gives true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IsNotNoneFilter : Lambda<Boolean>(1), Function1<ThreadCategory, Boolean> {
    override fun invoke(category: ThreadCategory): Boolean {
        return category != ThreadCategory.NONE
    }
}

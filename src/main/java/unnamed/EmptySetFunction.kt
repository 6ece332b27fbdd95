/*
 * Ignores the incoming id set and returns a new empty LinkedHashSet, which keeps insertion order.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object EmptySetFunction : Lambda<MutableSet<UiId>>(1), Function1<MutableSet<UiId>?, MutableSet<UiId>> {
    override fun invoke(ids: MutableSet<UiId>?): MutableSet<UiId> {
        return LinkedHashSet()
    }
}

/*
 * Removes the held id from the given set in place and returns it; an absent id changes nothing.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RemoveThreadFunction(
    private val uiId: UiId
) : Lambda<MutableSet<UiId>>(1), Function1<MutableSet<UiId>, MutableSet<UiId>> {
    override fun invoke(ids: MutableSet<UiId>): MutableSet<UiId> {
        ids.remove(uiId)
        return ids
    }
}

/*
 * Flips membership of the held id in the given set in place: absent ids are added, present ones
 * removed.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ToggleThreadFunction(
    private val uiId: UiId
) : Lambda<MutableSet<UiId>>(1), Function1<MutableSet<UiId>, MutableSet<UiId>> {
    override fun invoke(ids: MutableSet<UiId>): MutableSet<UiId> {
        if (!ids.contains(uiId)) {
            ids.add(uiId)
        } else {
            ids.remove(uiId)
        }
        return ids
    }
}

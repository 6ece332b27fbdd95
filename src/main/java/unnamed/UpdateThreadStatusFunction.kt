package unnamed

import kotlin.jvm.internal.Lambda

class UpdateThreadStatusFunction(
    private val uiId: UiId,
    private val action: ThreadAction
) : Lambda<MutableList<ThreadItem>>(1), Function1<MutableList<ThreadItem>?, MutableList<ThreadItem>> {
    /**
     * A null list throws before any search.
     */
    override fun invoke(list: MutableList<ThreadItem>?): MutableList<ThreadItem> {
        // Applies the action to the first thread matching the id, if any
        return when (uiId) {
            is UiId.Numeric -> {
                // Numeric ids match on id; with no match the list is returned unchanged.
                list!!.find { it.id == uiId.id }?.state?.applyAction(action)
                list
            }
            is UiId.Keyed -> {
                // Keyed ids match on key; only the first match is updated.
                list!!.find { it.key == uiId.key }?.state?.applyAction(action)
                list
            }
        }
    }
}

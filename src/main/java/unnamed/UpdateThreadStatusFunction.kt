package unnamed

import kotlin.jvm.internal.Lambda

class UpdateThreadStatusFunction(
    private val uiId: UiId,
    private val action: ThreadState
) : Lambda<MutableList<ThreadItem>>(1), Function1<MutableList<ThreadItem>?, MutableList<ThreadItem>> {
    /**
     * A null list throws before any search.
     */
    override fun invoke(list: MutableList<ThreadItem>?): MutableList<ThreadItem> {
        // Applies the action to the first thread matching the id, if any
        return when (uiId) {
            is UiId.ThreadId -> {
                // Thread ids match on id; with no match the list is returned unchanged.
                list!!.find { it.id == uiId.id }?.state?.applyAction(action)
                list
            }
            is UiId.MessageId -> {
                // Message ids match on key; only the first match is updated.
                list!!.find { it.key == uiId.id }?.state?.applyAction(action)
                list
            }
        }
    }
}

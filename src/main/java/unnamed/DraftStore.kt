/*
 * Holds drafts in memory, keyed by the id's decimal string.
 */
package unnamed

class DraftStore {
    val drafts: MutableMap<String, String?> = mutableMapOf()

    fun getDraft(draftId: Long): String? {
        return drafts[draftId.toString()]
    }

    /**
     * Putting null keeps a null entry instead of removing the key.
     */
    fun putDraft(draftId: Long, draft: String?) {
        drafts[draftId.toString()] = draft
    }
}

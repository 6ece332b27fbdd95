package unnamed

/** Puts the parts a draft made from another message may still lack onto it (MessageDraftFactory). */
object DraftFieldsApplier {
    /** Appends [footer] (HTML) to the draft's body; none, nothing. */
    fun applyFooter(draft: Draft, footer: String?) {
        footer?.let { draft.body = (draft.body ?: "") + it }
    }

    /** Gives the draft [additionalInfo] (follow-up reminder and the like); none keeps the draft's own. */
    fun applyExtraFields(draft: Draft, additionalInfo: AdditionalInfo?) {
        additionalInfo?.let { draft.additionalInfo = it }
    }
}

package unnamed

/**
 * A draft's extra data, kept in its AdditionalInfo and read and written through
 * MessageAdditionalPropertyDelegate; each is null while the draft has none.
 */
object DraftExtensions {
    private var Draft.followupReminderInfo: FollowupReminder? by MessageAdditionalPropertyDelegate(FollowupReminder::class)
    private var Draft.draftVersionInfo: DraftVersion? by MessageAdditionalPropertyDelegate(DraftVersion::class)
    private var Draft.trackingInfo: TrackingInfo? by MessageAdditionalPropertyDelegate(TrackingInfo::class)
    private var Draft.recipientGroupsInfo: RecipientGroups? by MessageAdditionalPropertyDelegate(RecipientGroups::class)
    private var Draft.signatureInfo: Signature? by MessageAdditionalPropertyDelegate(Signature::class)
    private var Draft.extraInfo: ExtraInfo? by MessageAdditionalPropertyDelegate(ExtraInfo::class)

    fun followupReminder(draft: Draft): FollowupReminder? = draft.followupReminderInfo

    fun draftVersion(draft: Draft): DraftVersion? = draft.draftVersionInfo

    fun recipientGroups(draft: Draft): RecipientGroups? = draft.recipientGroupsInfo

    fun signature(draft: Draft): Signature? = draft.signatureInfo

    /** The phishing-warning parameters the draft carries. */
    fun phishingInfo(draft: Draft): TrackingInfo? = draft.trackingInfo

    /** The parameters of the context the draft was started from. */
    fun contextInfo(draft: Draft): ExtraInfo? = draft.extraInfo

    fun setRecipientGroups(draft: Draft, groups: RecipientGroups) {
        draft.recipientGroupsInfo = groups
    }

    /** Keeps [signature] as the draft's signature; null drops the one it had. */
    fun setSignature(draft: Draft, signature: Signature?) {
        draft.signatureInfo = signature
    }
}

package unnamed

/**
 * Extra data a message carries beside its headers (Message.additionalInfo, the Message table's
 * additionalInfo column, kept as JSON). The composer's fields (follow-up reminder, draft version,
 * tracking, recipient groups, signature, extra info) come with the composer's part.
 */
class AdditionalInfo

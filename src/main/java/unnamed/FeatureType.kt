package unnamed

/**
 * The plan features the app knows. [value] is the key the backend uses for the feature in the
 * feature settings (`featureSettings`, product features, usage requests and deltas).
 *
 * The order is part of the contract: the upgrade screen picks its wording by ordinal (0 storage,
 * 1 Smart Write, 2 bookings, 3/4/10/15 features that can be unlimited).
 */
enum class FeatureType {
    STORAGE,
    TITAN_AI,
    APPOINTMENT_BOOKING,
    READ_RECEIPTS,
    EMAIL_TEMPLATES,
    ADVANCED_TRACKING,
    SCHEDULE_SEND,
    EMAIL_REMINDERS,
    CONTACT_GROUPS,
    ADVANCE_ANTIVIRUS,
    EMAIL_LABELS,
    TWO_FA,
    UNDO,
    BLOCK_DOMAIN,
    SEND_AS,
    CONDITIONAL_FORWARDING,
    PRIORITY_INBOX,
    CUSTOM_HTML,
    EXTERNAL_EMAIL_FORWARDING,
    ALLOW_SENDERS,
    SIGNATURE_BUILDER,
    TURBO_SEARCH,
    MAIL_SEND_LIMIT,
    READ_RECEIPTS_OPEN,
    EMAIL_MARKETING,
    GRAMMAR_SPELL_CHECK;

    /** The backend's key: the name in lower case, e.g. "read_receipts". */
    val value: String = name.lowercase()
}

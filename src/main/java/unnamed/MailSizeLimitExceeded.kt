package unnamed

/** Which of the partner's mail limits a message would break, with the limit to show. */
sealed class MailSizeLimitExceeded {
    /** The attachments together are over [limit] (formatted size). */
    data class SizeLimit(val limit: String) : MailSizeLimitExceeded()

    /** The whole message is over [limit] (formatted size). */
    data class MailSizeLimit(val limit: String) : MailSizeLimitExceeded()

    /** The message has more than [limit] parts (attachments plus the body). */
    data class PartsLimit(val limit: Int) : MailSizeLimitExceeded()
}

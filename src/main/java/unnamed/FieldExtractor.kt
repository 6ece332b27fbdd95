package unnamed

/**
 * Reads a field of a mail entry for display or matching (EmailSubjectExtractor: the subject).
 */
abstract class FieldExtractor {
    abstract fun extractSubject(entry: MailEntry): String
}
